/*
 * Purchase-confirmation variant of the password dialog. The same password check runs, but success
 * goes to the OwnershipVm of the given content key instead of posting an event. The view model is
 * looked up from the activity's ViewModelProviders in onActivityCreated. It supplies the dialog
 * title and the purchase analytics label.
 */
package com.galvarix.megafon.tv.app.parental_control;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;

@Deprecated
public class PaymentPasswordConfirmationDialogOld extends PasswordConfirmationDialog {

    public OwnershipVm ownershipVm;

    public static PaymentPasswordConfirmationDialogOld newInstance(@NonNull String contentModelKey) {
        PaymentPasswordConfirmationDialogOld dialog = new PaymentPasswordConfirmationDialogOld();
        dialog.ensureArguments().putString("content_model_key", contentModelKey);
        dialog.withStyle(R.style.Dialog_Fullscreen_Right);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_confirmation_purchase;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Forgot password is hidden on the purchase confirmation dialog
        mForgotPasswordButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        String contentModelKey = ensureArguments().getString("content_model_key");
        // Scoped to the activity, so this dialog reaches the same view model instance as other
        // users of that activity and content key.
        ownershipVm = OwnershipVmFactory.getForContent(contentModelKey, ViewModelProviders.of(getActivity()));

        TextView textTitle = requireView().findViewById(R.id.textTitle);
        textTitle.setText(ownershipVm.getPendingConfirmationDescription());
    }

    /**
     * Replaces the event post. ownershipVm must already be set by onActivityCreated when a check
     * succeeds.
     */
    @Override
    public void onConfirmed() {
        ownershipVm.confirmPendingAction();
        dismiss();
    }

    @Override
    public void onConfirmButtonClicked() {
        // The parent sends its hit only for the two parental-control names and launches the check;
        // the purchase hit follows with the view model's label.
        super.onConfirmButtonClicked();

        GAHelper.get().buildAppEventHit(GAHelper.Action.TapPCConfirmPurchase)
                .setLabel(ownershipVm.getPendingConfirmationEventLabel())
                .send();
    }
}
