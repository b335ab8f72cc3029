/*
 * Builds the app's dialogs: payment and suspension alerts, support contact choices, permission
 * prompts, Chromecast warnings, logout and offer confirmations, and dialogs made from server
 * notifications and popups. Most methods wrap resource strings and click lambdas into
 * SimpleAlertDialog or SimpleDialog instances and return them for the caller to show. The
 * Chromecast and mobile-download methods instead show their dialog at once through the activity's
 * support fragment manager, under a fixed tag. Popup and notification entry points route on the
 * incoming model: text popups, success screens and two notification codes get dedicated fragments,
 * and everything else falls back to a general popup or a universal notification fragment. Every
 * method is static and no state is kept between calls.
 */
package com.galvarix.megafon.tv.app.dialogs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.IDialogManager;
import com.galvarix.megafon.tv.app.SimpleDialog;
import com.galvarix.megafon.tv.app.TextPopupDialog;
import com.galvarix.megafon.tv.app.dialogs.popup_dialog.GeneralPopupDialog;
import com.galvarix.megafon.tv.app.dialogs.success_dialog.SuccessScreenDialogFragment;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.data_manager.TransparentAuthManager;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType;
import com.galvarix.megafon.tv.model.entity.dialogs.Notification;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.dialogs.SuccessScreenPopup;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.debug_options.DebugOptionsActivity;
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.BaseNotificationDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.NotificationData;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogFactory {

    /**
     * Resolves the string resource and delegates to the String overload, so both overloads produce
     * the same dialog.
     */
    public static BaseDialogFragment suspendedPackageNotificationBuilder(@StringRes int messageId) {
        String message = ResHelper.getString(messageId);
        return suspendedPackageNotificationBuilder(message);
    }

    /**
     * The title is fixed and the caller's text becomes the body; both button slots are null, so
     * the alert carries no action buttons.
     */
    public static BaseDialogFragment suspendedPackageNotificationBuilder(String message) {
        return SimpleAlertDialog.newInstance(ResHelper.getString(R.string.suspended_package_dialog_title),
                message,
                null,
                null);
    }

    /**
     * The positive button opens a payment URL and returns Unit.INSTANCE because the button takes a
     * Kotlin Function0; the negative button has no callback.
     */
    public static BaseDialogFragment watchSuspendedContentAlert(final Context context, boolean fromTariffBundle,
                                                                boolean yotaPhonePayment, ContentKind contentKind) {
        int messageRes;
        // A bundle origin overrides the content kind, so contentKind is not read then. When
        // fromTariffBundle is false, contentKind must be non-null, because switching on a null
        // enum throws NullPointerException.
        if (fromTariffBundle) {
            messageRes = R.string.alert_watch_suspended_package_bundle;
        } else {
            switch (contentKind) {
                case Episode:
                    messageRes = R.string.alert_watch_suspended_package_series;
                    break;
                case Film:
                    messageRes = R.string.alert_watch_suspended_package_movie;
                    break;
                case Channel:
                case Programme:
                    messageRes = R.string.alert_watch_suspended_package_tv;
                    break;
                // Any kind not listed above, for example a kind added to ContentKind later, falls
                // back to the general message.
                default:
                    messageRes = R.string.alert_watch_suspended_package_general;
            }
        }
        return SimpleAlertDialog.newInstance(ResHelper.getString(messageRes),
                null,
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_fill_balance, () -> {
                    // yotaPhonePayment only chooses which payment URL resource is opened; the
                    // message and buttons are the same either way.
                    AppUtils.openUrl(context,
                            ResHelper.getString(yotaPhonePayment ? R.string.yota_payment_url : R.string.megafon_payment_url));
                    return Unit.INSTANCE;

                }),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_close, null));
    }

    /**
     * Same fill-balance and close layout as watchSuspendedContentAlert, but with a fixed title and
     * always the megafon_payment_url resource.
     */
    public static BaseDialogFragment watchBundleMovieFinBlockBuilder(final Context context) {
        return SimpleAlertDialog.newInstance(ResHelper.getString(R.string.alert_watch_bundle_content_fin_block_title),
                null,
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_fill_balance, () -> {

                    AppUtils.openUrl(context, ResHelper.getString(R.string.megafon_payment_url));
                    return Unit.INSTANCE;

                }),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_close, null));
    }

    public static SimpleDialog playbackForbiddenAlertDialog(Context context, final View.OnClickListener positiveCallback) {
        return new SimpleDialog.Builder(context)
                .setTitle(R.string.alert_playback_forbidden_title)
                .setMessage(R.string.alert_playback_forbidden_body)
                .setPositiveButton(R.string.alert_playback_forbidden_button_text, positiveCallback)
                .setNegativeButton(0, null)
                .setOnCancelListener(di -> {
                    if(positiveCallback != null) {
                        positiveCallback.onClick(null);
                    }
                })
                .create();
    }

    /**
     * On every click of view, a fresh alert with messageRes is built and shown through
     * dialogManager under the tag "finBlock". fillBalanceAction runs only from the positive
     * button; the negative button has no callback.
     */
    public static void setFillBalanceClickListener(final Context context, final IDialogManager dialogManager,
                                                   View view, final int messageRes, Runnable fillBalanceAction) {
        view.setOnClickListener((clickedView) -> {
            dialogManager.showDialog(SimpleAlertDialog.newInstance(ResHelper.getString(messageRes),
                    null,
                    new SimpleAlertDialog.Button.Positive(R.string.alert_playback_forbidden_button_text, () -> {
                        fillBalanceAction.run();
                        return Unit.INSTANCE;

                    }),
                    new SimpleAlertDialog.Button.Negative(R.string.btn_caption_close, null)), "finBlock");
        });
    }

    /**
     * Shows a dialog holding only a text field for hidden settings codes. The entered text is
     * checked against the lite code array first; a match dismisses the dialog and then runs
     * liteAction. Otherwise the text is compared with one code, whose resource depends on whether
     * the build is a log build; a match dismisses the dialog and runs mainAction.
     */
    public static void showDebugConfirmation(Context context, final Runnable mainAction, final Runnable liteAction) {
        EditText input = new EditText(context);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(R.string.btn_caption_ok, (dialogInterface, i) ->
                        input.onEditorAction(EditorInfo.IME_ACTION_DONE))
                .create();

        // Makes the keyboard action key send IME_ACTION_DONE, the only action id the listener
        // below handles.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                String inputContent = v.getText().toString();

                // Lite codes are checked before the main code, so a string present in both opens
                // the lite settings.
                List<String> litePswdList = Arrays.asList(
                        ResHelper.getResources().getStringArray(R.array.hidden_settings_code_lite)
                );
                if (litePswdList.contains(inputContent)) {
                    dialog.dismiss();
                    liteAction.run();
                    return true;
                }

                // Log builds and release builds accept different main codes.
                int codeRes = (AppInstance.getApp().isLogBuild()) ?
                        R.string.hidden_settings_code_log :
                        R.string.hidden_settings_code_release;
                if (v.getText().toString().contentEquals(ResHelper.getString(codeRes))) {
                    dialog.dismiss();
                    mainAction.run();
                    return true;
                }
            }

            // Returning false, for other action ids or for text that matches no code, leaves the
            // event to the field's default handling.
            return false;
        });
        dialog.show();
    }

    /**
     * Wires the code dialog so the main code opens full debug settings and a lite code opens them
     * with isLite set to true.
     */
    public static void openPasswordProtectedSettings(final Context context) {
        showDebugConfirmation(context,
                () -> openDebugSettings(context, false),
                () -> openDebugSettings(context, true));
    }

    public static void openDebugSettings(Context context, boolean isLite) {
        // The intent is built by the activity's companion helper and started on the given context,
        // so that context must be able to start activities.
        Intent intent = DebugOptionsActivity.Companion.buildIntent(context, isLite);
        context.startActivity(intent);
    }

    public static SimpleAlertDialog supportBuilder(final FragmentActivity context) {
        // Yota builds get the chat-only dialog; all others get the email-and-call dialog.
        if (AppInstance.getFeatures().isYota()) {
            return getYotaSupportBuilder(context);
        } else {
            return getMegafonSupportBuilder(context);
        }
    }

    public static SimpleAlertDialog getYotaSupportBuilder(final FragmentActivity context) {
        // Only a positive button, which opens the support chat URL; the negative slot is null.
        return SimpleAlertDialog.newInstance(ResHelper.getString(R.string.report_error),
                null,
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_write, () -> {
                    AppUtils.openUrl(context, context.getString(R.string.yota_support_chat_url));
                    return Unit.INSTANCE;

                }),
                null);
    }

    public static SimpleAlertDialog getMegafonSupportBuilder(final FragmentActivity context) {
        return SimpleAlertDialog.newInstance(ResHelper.getString(R.string.report_error),
                null,
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_write, () -> {

                    AppUtils.sendEmailToSupport(context);
                    return Unit.INSTANCE;

                }),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_call, () -> {
                    // Both permissions are requested together. callToSupport runs only when the
                    // granted list has 2 entries, the length of the array, so a partial grant does
                    // nothing.
                    final String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION};
                    RuntimePermissionsUtils.requestPermissions(context,
                            permissions,
                            context.getString(R.string.permissions_dialog_call),
                            (grantedPermissions) -> {
                                if (grantedPermissions.size() == permissions.length) {
                                    AppUtils.callToSupport(context);
                                }
                            });
                    return Unit.INSTANCE;

                }));
    }

    /**
     * clickAction runs on every path: after the permission request completes, whatever was
     * granted, or at once when the user picks the deny button. The caller therefore always
     * continues.
     */
    public static SimpleAlertDialog supportLocationDialogBuilder(final FragmentActivity context, Runnable clickAction) {
        return SimpleAlertDialog.newInstance(ResHelper.getString(R.string.dialog_permission_location_title),
                ResHelper.getString(R.string.dialog_permission_location_body),
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_allow, () -> {
                    RuntimePermissionsUtils.requestPermissions(context,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            context.getString(R.string.dialog_permission_location_body),
                            (grantedPermissions) -> clickAction.run());
                    return Unit.INSTANCE;

                }),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_denied, () -> {
                    clickAction.run();
                    return Unit.INSTANCE;

                }));
    }

    public static void showChromecastWarningAlert(Context context, final View.OnClickListener watchClickListener, final View.OnClickListener dismissClickListener) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        // Looking up the tag first stops repeated calls from stacking several identical warnings.
        if (fragmentManager.findFragmentByTag("chromecastWarning") != null) {
            return; // the warning is already shown
        }
        new SimpleDialog.Builder(context)
                .setTitle(R.string.alert_offline_not_supported_by_chromecast_title)
                .setMessage(R.string.alert_offline_not_supported_by_chromecast_message)
                .setPositiveButton(R.string.alert_offline_not_supported_by_chromecast_positive, watchClickListener)
                .setNegativeButton(android.R.string.cancel, dismissClickListener)
                .setWidth((int) context.getResources().getDimension(R.dimen.chromecast_warning_dialog_width))
                .create()
                .show(((FragmentActivity)context).getSupportFragmentManager(), "chromecastWarning");
    }

    public static void showChromecastStreamError(Context context, final View.OnClickListener onDismissAction) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        // Same tag guard as the warning above, keyed on "chromecastErrorStream"; this dialog has a
        // single close button that runs onDismissAction.
        if (fm.findFragmentByTag("chromecastErrorStream") != null) {
            return;
        }
        new SimpleDialog.Builder(context)
                .setTitle(R.string.alert_chromecast_error_stream)
                .setNegativeButton(0, null)
                .setPositiveButton(R.string.btn_caption_close, onDismissAction)
                .setWidth((int) context.getResources().getDimension(R.dimen.chromecast_warning_dialog_width))
                .create()
                .show(((FragmentActivity) context).getSupportFragmentManager(), "chromecastErrorStream");
    }

    public static void showChromecastErrorAlert(Context context, final View.OnClickListener dismissClickListener) {
        // It does not look up the "chromecastError" tag first, so each call shows another dialog.
        // The title is a literal string rather than a resource.
        new SimpleDialog.Builder(context)
                .setTitle("Не удалось подключиться к Chromecast")
                .setNegativeButton(0, null)
                .setPositiveButton(R.string.btn_caption_close, dismissClickListener)
                .setWidth((int) context.getResources().getDimension(R.dimen.chromecast_warning_dialog_width))
                .create()
                .show(((FragmentActivity) context).getSupportFragmentManager(), "chromecastError");
    }

    public static void showMobileNetworkDownloadAlertBuilder(Context context,
                                                             final Function0<Unit> positiveClickListener,
                                                             final Function0<Unit> negativeClickListener) {
        // Both Kotlin callbacks go straight to the buttons, and the alert is shown at once under
        // "mobileDownloadAlert"; the context must be a FragmentActivity.
        SimpleAlertDialog alert = SimpleAlertDialog.newInstance(
                ResHelper.getString(R.string.pay_attention),
                ResHelper.getString(R.string.dialog_mobile_network_download_alert),
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_confirm, positiveClickListener),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_cancel, negativeClickListener
                )
        );
        alert.show(((FragmentActivity) context).getSupportFragmentManager(), "mobileDownloadAlert");
    }

    public static SimpleAlertDialog makeDeviceLimitAlert(Context context, Integer authorizedCount,
                                                         final Function0<Unit> action) {
        String message;
        // A null count gives the error message, a positive count gives the counting message and
        // zero or less gives the warning. Example: authorizedCount 5 formats
        // dialog_device_limit_count with 12 and 12 - 5 = 7.
        if (authorizedCount == null) {
            message = context.getString(R.string.dialog_device_limit_reached_error);
        } else if (authorizedCount > 0) {
            message = context.getString(R.string.dialog_device_limit_count,
                    12,
                    12 - authorizedCount);

        } else {
            message = context.getString(R.string.dialog_device_limit_reached_warning);
        }

        // No title; the positive button runs action and the close button has no callback.
        return SimpleAlertDialog.newInstance(null,
                message,
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_more, action),
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_close, null));
    }

    public static BaseDialogFragment makeNotificationDialog(Notification notification) {
        // Returns the specialised dialog when one exists; a null result falls back to the
        // universal notification fragment.
        BaseDialogFragment commonNotification = makeCommonNotification(notification);
        return commonNotification != null ? commonNotification : makeUniversalNotificationDialog(notification);
    }

    public static BaseDialogFragment makeCommonNotification(Notification notification) {
        BaseDialogFragment dialog;
        // Only SG_LOCKED and TP_TO_ERROR map to BundleErrorDialog; every other code returns null
        // so the caller falls back.
        switch (notification.getCode()) {
            case SG_LOCKED:
            case TP_TO_ERROR:
                dialog = BundleErrorDialog.newInstance(notification);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    public static BaseDialogFragment makeUniversalNotificationDialog(Notification notification) {
        // Converts the notification into NotificationData for the generic notification fragment.
        return BaseNotificationDialogFragment.newInstance(NotificationData.from(notification));
    }

    public static BaseDialogFragment makePopupDialog(Context context, Popup popup, @Nullable Runnable onClose) {
        // onClose is stored as the default_action; a null onClose is stored as a null value, which
        // HashMap accepts.
        Map<GeneralButton.Action, Runnable> actions = new HashMap<>();
        actions.put(GeneralButton.Action.default_action, onClose);
        return makePopupDialog(context, popup, actions);
    }

    /**
     * Routes like makePopupDialog for text and success-screen popups. For general popups, onClose
     * is bound to the play action rather than default_action, and only when it is non-null;
     * closeAction is set separately on the builder.
     */
    public static BaseDialogFragment makeStreamPopupDialog(Context context, Popup popup, Runnable onClose, Runnable closeAction) {
        if (popup.isTextPopup()) {
            return TextPopupDialog.newInstance(context, popup, onClose);
        }

        if (popup instanceof SuccessScreenPopup) {
            return SuccessScreenDialogFragment.newInstance((SuccessScreenPopup) popup);
        }

        Map<GeneralButton.Action, Runnable> actions = new HashMap<>();
        if (onClose != null) {
            actions.put(GeneralButton.Action.play, onClose);
        }

        return GeneralPopupDialog.newPopupInstanceBuilder(popup)
                .setCustomActions(actions)
                .setCloseAction(closeAction).build();
    }

    public static BaseDialogFragment makePopupDialog(Context context, Popup popup,
                                                     Map<GeneralButton.Action, Runnable> customActions) {
        // Route order is: text popup, then success screen, then general popup. The text popup
        // receives only the default_action callback, and a null map is tolerated on that path.
        if (popup.isTextPopup()) {
            return TextPopupDialog.newInstance(context, popup,
                    customActions != null ? customActions.get(GeneralButton.Action.default_action) : null);
        }

        if (popup instanceof SuccessScreenPopup) {
            return SuccessScreenDialogFragment.newInstance((SuccessScreenPopup) popup);
        }

        // The general popup receives the whole map, including any null map passed by the caller.
        return GeneralPopupDialog.newPopupInstanceBuilder(popup)
                .setCustomActions(customActions)
                .build();
    }

    public static BaseDialogFragment makePollPopupDialog(Popup poll, Map<GeneralButton.Action, Function1<Object, Unit>> customActions) {
        // Unlike the other popup builders, poll actions are Function1 callbacks that receive an
        // argument, and the builder is filled from the popup through setupFromPopup.
        return PollDialogFragment.newPopupInstanceBuilder()
                .setupFromPopup(poll)
                .setCustomActions(customActions)
                .build();
    }

    public static BaseDialogFragment buildPurchasePopup(Popup popupData, String key) {
        // Ties the general popup to a purchase model key; no custom actions or close action are
        // set.
        return GeneralPopupDialog.newPopupInstanceBuilder(popupData)
                .setPurchaseModelKey(key)
                .build();
    }

    public static BaseDialogFragment buildPurchasePopup(Popup dialogData, String key, @Nullable Runnable closeAction, Map<GeneralButton.Action, Runnable> actions) {
        // Same purchase popup with custom button actions and an optional close action added.
        return GeneralPopupDialog.newPopupInstanceBuilder(dialogData)
                .setPurchaseModelKey(key).setCustomActions(actions).setCloseAction(closeAction).build();
    }

    public static BaseDialogFragment makeLogoutDialog(Context context, boolean hasOffline, Runnable logoutCallback) {
        // Message, positive caption and negative caption all switch on hasOffline; the negative
        // button has no callback.
        return SimpleAlertDialog.newInstance(null,
                context.getString(hasOffline ? R.string.confirm_logout_with_offline : R.string.confirm_logout_msg),
                new SimpleAlertDialog.Button.Positive(hasOffline ? R.string.confirm_logout_with_offline_positive_button : R.string.btn_caption_yes, () -> {
                    // Transparent auth is disabled first. Logout and then logoutCallback run only
                    // in that call's completion callback, so logout follows the flag change.
                    TransparentAuthManager.get().setTransparentAuthEnabled(false, () -> {
                        AuthManager.get().logout();
                        if (logoutCallback != null) {
                            logoutCallback.run();
                        }
                    });
                    return Unit.INSTANCE;

                }),
                new SimpleAlertDialog.Button.Negative(hasOffline ? R.string.offline_not_delete : R.string.btn_caption_no, null));
    }

    public static BaseDialogFragment makeOfferAcceptanceForOfflineDialog(Context context, Runnable onClose) {
        // Build a popup template
        Popup offerPopupTemplate = new Popup.Builder()
                .withCode("custom_popup_code")
                .withType(GeneralDialogType.info)
                .withHeader(R.string.dialog_offer_accept_for_offline_message)
                .addButton(GeneralButton.Type.button_goto, R.string.btn_caption_confirm, null)
                .closeButton(GeneralButton.Type.button_other, R.string.btn_caption_cancel)
                .withOffer(true, Config.EULA_URL)
                .create();
        // Marks the first entry in the button list, the confirm button added above, as accepting
        // the offer; this relies on that button being at index 0.
        offerPopupTemplate.getButtons().get(0).setActionAcceptsOffer(true);
        // Goes through makePopupDialog, so onClose becomes the popup's default_action.
        return makePopupDialog(context, offerPopupTemplate, onClose);
    }

    public static BaseDialogFragment makeOfferAcceptanceForNewPaymentMethodDialog(Context context, Runnable onClose) {
        Popup offerPopupTemplate = new Popup.Builder()
                .withCode("custom_popup_code")
                .withType(GeneralDialogType.info)
                .withHeader(R.string.dialog_offer_accept_for_new_payment_method_message)
                .addButton(GeneralButton.Type.button_goto, R.string.btn_caption_continue, null)
                .closeButton(GeneralButton.Type.button_other, R.string.btn_caption_cancel)
                .withOffer(true, Config.EULA_URL)
                .create();
        // Same marking as the offline variant; here index 0 is the continue button.
        offerPopupTemplate.getButtons().get(0).setActionAcceptsOffer(true);
        return makePopupDialog(context, offerPopupTemplate, onClose);
    }

    public static BaseDialogFragment makeOfferAcceptanceForDeepLinkDialog(Context context, final Runnable onClose) {
        // The EULA URL is formatted into the message, which is then shown with a link.
        String message = context.getString(R.string.dialog_offer_requirements_section_my_content, Config.EULA_URL);
        SimpleDialog dialog = new SimpleDialog.Builder(context)
                .setMessageWithLink(message)
                .setPositiveButton(R.string.btn_caption_agree, (v) -> {
                    // onClose runs only after transparent registration reports success.
                    // processRegistrationError returns false for every error, and onClose is not
                    // run then. Cancel has no callback, and the dialog is returned without being
                    // shown.
                    AuthManager.get().performTransparentRegistration(new AuthManager.TransparentRegistrationCallbacks() {
                        @Override
                        public void onRegistered() {
                            onClose.run();
                        }

                        @Override
                        public boolean processRegistrationError(BmpApiError error) {
                            return false;
                        }
                    });
                })
                .setNegativeButton(R.string.btn_caption_cancel, null)
                .create();
        return dialog;
    }

}
