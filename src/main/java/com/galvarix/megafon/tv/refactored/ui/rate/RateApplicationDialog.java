/*
 * Shows a rate-the-app prompt with close, No and Yes buttons and reports its lifecycle and clicks
 * to Google Analytics and Firebase through one helper. Opening is reported from onStart and
 * closing from onDismiss. Each click reports a button label and then dismisses, so a click event
 * is followed by a close event. Yes also opens the app's store page before dismissing.
 */
package com.galvarix.megafon.tv.refactored.ui.rate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.databinding.DialogRateApplicationBinding;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.utils.AppUtils;

public class RateApplicationDialog extends BaseBindingFunctionDialog<DialogRateApplicationBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_application;
    }

    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    public static BaseDialogFragment newInstance() {
        return new RateApplicationDialog()
                .withStyle(R.style.Dialog_RateApplication);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().buttonClose.setOnClickListener(v -> onClose());
        getBinding().buttonNo.setOnClickListener(v -> onClose());
        getBinding().buttonYes.setOnClickListener(v -> onRateApp());
    }

    /**
     * onStart can run again when the dialog comes back to the foreground, for example after
     * returning from the store page, so the open event may be reported more than once.
     */
    @Override
    public void onStart() {
        super.onStart();
        FusedAnalyticsHelper.reportToGoogleAndFirebase(
                GAHelper.Action.DialogRateApplicationOpen.getName(),
                getClass().getSimpleName()
        );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FusedAnalyticsHelper.reportToGoogleAndFirebase(
                GAHelper.Action.DialogRateApplicationClose.getName(),
                getClass().getSimpleName()
        );
        super.onDismiss(dialog);
    }

    public void onClose() {
        // Both the close button and No send the No button's text as the label.
        sendClickEvent(getBinding().buttonNo.getText().toString());
        dismiss();
    }

    public void onRateApp() {
        sendClickEvent(getBinding().buttonYes.getText().toString());
        AppUtils.openStorePage(getContext());
        dismiss();
    }

    /**
     * The action name is used as a format pattern and the label fills it, which gives a separate
     * event name for each button text.
     */
    public final void sendClickEvent(String label) {
        GAHelper.Action action = GAHelper.Action.DialogRateApplicationClick;
        FusedAnalyticsHelper.reportToGoogleAndFirebase(
                String.format(action.getName(), label),
                getClass().getSimpleName());
    }
}
