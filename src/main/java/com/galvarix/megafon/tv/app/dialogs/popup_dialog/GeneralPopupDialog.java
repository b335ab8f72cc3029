/*
 * Shows a popup dialog described by a Popup record. newInstanceBuilder picks the fullscreen
 * builder for fullscreen and receipt types and a builder creating this class for every other type.
 * For service-offer popups (popup code in serviceOfferPopupCodes), the free-type button is gated
 * on an unchecked offer checkbox, and the popup flag is posted when that button is pressed instead
 * of on resume. Button actions go first to the ownership view model named by the purchase model
 * key, then to a nested show_popup, then to the base class. Analytics overrides send a hit
 * carrying the payment method when that view model has a purchase context, and otherwise fall back
 * to the base reports.
 */
package com.galvarix.megafon.tv.app.dialogs.popup_dialog;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.galvarix.megafon.tv.analytics.CheckoutOption;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.app.dialogs.fullscreen_popup_dialog.FullscreenPopupDialog;
import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogFragment;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.viewmodel.OwnershipBaseVm;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GeneralPopupDialog extends GeneralDialogFragment {

    /**
     * Codes that mark a popup as a service offer for isServiceOfferPopup; matching is exact and
     * case-sensitive.
     */
    public static final String[] serviceOfferPopupCodes = new String[]{
            "popup_offer_amedia_confirm",
            "popup_offer_start_confirm",
            "popup_offer_more_tv_confirm",
            "popup_offer_confirm"};

    /**
     * Launches the flag request built in sendPopupFlag; each dialog instance has its own
     * coordinator.
     */
    public RequestCoordinator mSetFlagsRequest = new RequestCoordinator();

    public static Builder newPopupInstanceBuilder(Popup popup) {
        // The popup's type chooses the builder class before the popup's fields are copied in, so
        // fullscreen and receipt popups never become a GeneralPopupDialog.
        return newInstanceBuilder(popup.getType()).setupFromPopup(popup);
    }

    public static Builder newInstanceBuilder(GeneralDialogType type) {
        // A null type also passes this test and gets the plain popup builder.
        if (type != GeneralDialogType.fullscreen && type != GeneralDialogType.receipt) {
            return new Builder() {
                @Override
                public GeneralDialogFragment createFragmentInstance() {
                    return new GeneralPopupDialog();
                }
            };
        }
        return new FullscreenPopupDialog.Builder();
    }

    /**
     * Устанавливает режим возможности выполнения действия для неавторизованного пользователя.<br/>
     * Данный метод требуется использовать только в случае особой необходимости,
     * когда для вызываемого диалога на экране нет соответствующей модели
     * и показ диалога необходимо сделать крайне срочно.<br/>
     * Рекмоендуется для диалогов, созданных на основе записи Popup,
     * использовать {@link Popup#isAllowActionForGuest()}
     */
    public void setAllowActionForGuest(boolean allowActionForGuest) {
        // If no config exists yet, the value is dropped without effect.
        if (mDialogConfig != null) {
            mDialogConfig.setAllowPopupActionForGuest(allowActionForGuest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-offer popups send their flag on every resume, so returning to the dialog from
        // another screen sends it again; offer popups wait for the main button instead.
        if (mDialogConfig.popupFlag != null && !isServiceOfferPopup()) {
            sendPopupFlag(mDialogConfig.popupFlag);
        }
    }

    /**
     * Специальная логика для идфикации и обработки интро-диалогов
     */
    @Override
    public void setupServiceOfferCheckBox() {
        // The checkbox starts unchecked and each toggle re-runs the button availability update,
        // which relies on isActionAvailable below.
        if (isServiceOfferPopup() && checkServiceOffer != null) {
            checkServiceOffer.setChecked(false);
            checkServiceOffer.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonsAvailability());
        } else {
            super.setupServiceOfferCheckBox();
        }
    }

    /**
     * Специальная логика для идфикации и обработки интро-диалогов
     */
    @Override
    public boolean isActionAvailable(DialogButton actionButton) {
        // Only the free-type button is gated, and it needs both the ticked checkbox and the base
        // rule to pass.
        if (isServiceOfferPopup() && isMainActionButton(actionButton) && checkServiceOffer != null) {
            return checkServiceOffer.isChecked() && super.isActionAvailable(actionButton);
        } else {
            return super.isActionAvailable(actionButton);
        }
    }

    /**
     * Используется для идентификации только первой
     * кнопки как основной без привязки к её типу.
     */
    @Override
    public boolean isActionRequiresAcceptedOffer(DialogButton actionButton) {
        // This compares object identity, so only the exact first button object matches, not an
        // equal copy; when guest actions are allowed that button needs no accepted offer.
        if (!mDialogConfig.actionButtons.isEmpty()
                && mDialogConfig.actionButtons.get(0) == actionButton) {
            return !mDialogConfig.allowPopupActionForGuest;
        } else {
            return super.isActionRequiresAcceptedOffer(actionButton);
        }
    }

    @Override
    public void onPrimaryActionClicked(ButtonWithProgress buttonView, DialogButton button) {
        reportTapActionEvent(button);
        // The flag goes out before checkAndPerformAction decides, so it is sent even if the action
        // is then refused.
        if (mDialogConfig.popupFlag != null && isServiceOfferPopup() && isMainActionButton(button)) {
            sendPopupFlag(mDialogConfig.popupFlag);
        }
        // performButtonAction runs only through this callback, after the base checks pass.
        checkAndPerformAction(buttonView, button, () -> performButtonAction(buttonView, button));
    }

    @Override
    public void performButtonAction(ButtonWithProgress buttonView, DialogButton button) {
        // The view model gets the first say; a true result means it handled the button, and the
        // dialog closes without further routing.
        if (mDialogConfig.purchaseModelKey != null
                && getOwnershipVm(mDialogConfig.purchaseModelKey).onDialogAction(button)) {
            dismiss();
        } else if (button.getAction() == GeneralButton.Action.show_popup && button.getPopup() != null) {
            // The nested popup reuses this dialog's custom actions and is shown under its own
            // popup code before this dialog closes.
            getDialogManager().showDialog(DialogFactory.makePopupDialog(getContext(), button.getPopup(), mDialogConfig.mCustomActions), button.getPopup().getCode());
            dismiss();
        } else {
            super.performButtonAction(buttonView, button);
        }
    }

    public OwnershipVm getOwnershipVm(String key) {
        // The lookup uses the host activity's view model store, so the fragment must be attached
        // when this runs.
        return OwnershipVmFactory.getForContent(key, ViewModelProviders.of(getActivity()));
    }

    @Override
    public String getDialogCode() {
        // Fallback order: popup code, then a non-empty header, then "-"; for example, no code and
        // an empty header give "-".
        return mDialogConfig.popupCode != null ? mDialogConfig.popupCode
                : !TextUtils.isEmpty(mDialogConfig.textHeader) ? mDialogConfig.textHeader
                    : "-";
    }

    @Override
    public void reportShowEvent() {
        // The purchase hit is sent only when tracking is on, a model key is set and its view model
        // has a purchase context; the return keeps the generic report from also firing.
        if (mDialogConfig.isTracking && mDialogConfig.purchaseModelKey != null) {
            OwnershipBaseVm vm = getOwnershipVm(mDialogConfig.purchaseModelKey);
            if (vm.getPurchaseContext() != null) {
                GAHelper.get().buildAppEventHit(GAHelper.Action.ShowGeneralNotification)
                        .setLabel(getDialogCode())
                        .setCheckoutOption(CheckoutOption.from(vm.getPurchaseContext().getPaymentMethod()))
                        .send();
                return;
            }
        }
        super.reportShowEvent();
    }

    @Override
    public void reportTapCloseEvent() {
        // Same rule as reportShowEvent, applied to the close tap.
        if (mDialogConfig.isTracking && mDialogConfig.purchaseModelKey != null) {
            OwnershipBaseVm vm = getOwnershipVm(mDialogConfig.purchaseModelKey);
            if (vm.getPurchaseContext() != null) {
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapGeneralNotificationClose)
                        .setLabel(getDialogCode())
                        .setCheckoutOption(CheckoutOption.from(vm.getPurchaseContext().getPaymentMethod()))
                        .send();
                return;
            }
        }
        super.reportTapCloseEvent();
    }

    @Override
    public void reportTapActionEvent(DialogButton button) {
        // A further check on the button's action: non-purchase buttons always fall back to the
        // base report.
        if (mDialogConfig.isTracking
                && button.getAction().isPurchaseAction()
                && mDialogConfig.purchaseModelKey != null) {
            OwnershipBaseVm vm = getOwnershipVm(mDialogConfig.purchaseModelKey);
            if (vm.getPurchaseContext() != null) {
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapGeneralNotificationAction, button.getText())
                        .setLabel(getDialogCode())
                        .setCheckoutOption(CheckoutOption.from(vm.getPurchaseContext().getPaymentMethod()))
                        .send();
                return;
            }
        }
        super.reportTapActionEvent(button);
    }

    public final void sendPopupFlag(String flag) {
        // Sets this one flag to true in the device flags; the success body is ignored, and
        // failures are left to BaseResultHandler's own handling.
        mSetFlagsRequest.launchCall(BmpRestClient.getApi()
                .setFlags(new DeviceFlagsBuilder().setFlag(flag, Boolean.TRUE).build()),
                new BaseResultHandler<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }
                });
    }

    public final boolean isServiceOfferPopup() {
        // A null popup code never matches, because equals(null) is false.
        for (String code: serviceOfferPopupCodes) {
            if (code.equals(mDialogConfig.popupCode)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMainActionButton(DialogButton button) {
        // Every free-type button counts as main, so a dialog with several free buttons gates and
        // flags each of them.
        return button.getType() == GeneralButton.Type.button_free;
    }
}
