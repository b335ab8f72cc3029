/*
 * Turns a server-supplied Popup into a SimpleDialog whose buttons report taps to analytics, and on
 * showing it writes the popup's flag back to the server. newInstance maps the popup's header,
 * body, first button and close caption onto a TextPopupDialog.Builder, swapping button sides for
 * text_inverted popups. The extended Builder carries code, flag and type, and its
 * createDialogInstance makes create return this subclass. onResume then logs a show event and, if
 * a flag is present, sends it as true through mSetFlagsRequest.
 */
package com.galvarix.megafon.tv.app;

import android.content.Context;
import android.view.View;

import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class TextPopupDialog extends SimpleDialog {

    /**
     * Carries the flag request that onResume launches.
     */
    public RequestCoordinator mSetFlagsRequest = new RequestCoordinator();

    public static SimpleDialog newInstance(Context context, final Popup notification, final Runnable okActionRunnable) {
        Builder builder = new Builder(context);
        builder.setPopupType(notification.getType())
                .setPopupCode(notification.getCode())
                .setTitle(notification.getHeaderText())
                .setMessage(notification.getBodyText());

        final List<DialogButton> btnList = notification.getButtons();
        // Only the first server button is used; with no buttons the caption is null, which hides
        // that button, so a popup with just a close caption shows one button.
        final String okBtnCaption = btnList == null || btnList.isEmpty() ? null : btnList.get(0).getText();

        View.OnClickListener okClickListener = view -> {
            // Tracking popups log the tap with the OK caption and the popup code as label before
            // the caller's action runs.
            if (notification.isTracking()) {
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapGeneralNotificationAction, okBtnCaption).setLabel(notification.getCode()).send();
            }

            if (okActionRunnable != null) {
                okActionRunnable.run();
            }
        };

        // For tracking popups close taps only log; the dismissal itself comes from SimpleDialog's
        // click handling.
        View.OnClickListener cancelClickListener = view -> {
            if (notification.isTracking()) {
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapGeneralNotificationClose).setLabel(notification.getCode()).send();
            }
        };

        // For text_inverted the close action goes on the positive button and the OK action on the
        // negative one; each listener stays tied to its action, and only the positions swap.
        if (notification.getType() == GeneralDialogType.text_inverted) {
            builder.setPositiveButton(notification.getCloseButtonText(), cancelClickListener);
            builder.setNegativeButton(okBtnCaption, okClickListener);
        } else {
            builder.setPositiveButton(okBtnCaption, okClickListener);
            builder.setNegativeButton(notification.getCloseButtonText(), cancelClickListener);
        }

        builder.setFlag(notification.getFlag());

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // instanceof is false for a null or plain SimpleDialog.Builder, and in both cases nothing
        // is logged or sent.
        if (getBuilder() instanceof Builder) {
            GAHelper.get().buildAppEventHit(GAHelper.Action.ShowGeneralNotification)
                    .setLabel(((Builder) getBuilder()).popupCode)
                    .send();

            final String flag = ((Builder) getBuilder()).flag;
            Timber.d("[onResume] flag: %s", flag);
            // onResume runs on every resume, so the show event and the flag request repeat each
            // time the dialog returns to the foreground.
            if (flag != null) {
                // save flag to server
                BaseResultHandler<ResponseBody> setFlagCallback = new BaseResultHandler<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // do nothing
                    }
                };

                // The flag is sent with the value TRUE through the request coordinator.
                mSetFlagsRequest.launchCall(BmpRestClient.getApi().setFlags(new DeviceFlagsBuilder().setFlag(flag, Boolean.TRUE).build()), setFlagCallback);
            }
        }
    }


    public static class Builder extends SimpleDialog.Builder {

        public String popupCode;
        public String flag;
        /**
         * Stays unknown until setPopupType is called.
         */
        public GeneralDialogType popupType = GeneralDialogType.unknown;

        public Builder(Context context) {
            super(context);
        }

        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setPopupCode(String popupCode) {
            this.popupCode = popupCode;
            return this;
        }

        public Builder setPopupType(GeneralDialogType popupType) {
            this.popupType = popupType;
            return this;
        }

        @Override
        public SimpleDialog createDialogInstance() {
            // Makes create return a TextPopupDialog, so that onResume's instanceof check passes.
            return new TextPopupDialog();
        }
    }
}
