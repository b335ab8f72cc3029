/*
 * Shows the password step of a password reset for a login given at creation and sends the typed
 * password through PasswordResetViewModel. It mirrors the registration dialog but has no agreement
 * checkbox. Progress drives the button, a success opens the confirmation dialog without a timeout,
 * failures go to the base-class BMP handlers, and a too-early code request opens the confirmation
 * dialog with the remaining wait.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.reset;

import android.os.Bundle;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordResetBinding;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.auth.password.PasswordBaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class PasswordResetDialogFragment extends PasswordBaseDialogFragment<FragmentDialogAuthPasswordResetBinding> {

    /**
     * Koin creates it on the first getVM call, with this fragment as owner.
     */
    public Lazy<PasswordResetViewModel> viewModel = ViewModelCompat.viewModel(this, PasswordResetViewModel.class);

    public final PasswordResetViewModel getVM() {
        return viewModel.getValue();
    }

    /**
     * Only the login is stored, and no subtitle or onboarding deeplink is set for reset.
     */
    public static BaseDialogFragment newInstance(String login) {
        return new PasswordResetDialogFragment().setLogin(login).withStyle(R.style.FunctionDialog_Left);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered on the view lifecycle owner, so these observers end with the view, and a
        // recreated view is handed each stream's latest value again.
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);
        // A BmpApiException with a parsed BmpApiError goes to handleBmpError; any other failure
        // goes to handleBmpException.
        getVM().getPasswordResetLive().observe(getViewLifecycleOwner(), userEither -> {
            Preconditions.checkNotNull(userEither);
            if (userEither.isSuccess()) {
                // The null timeout marks the normal path, while the timeout observer below passes
                // the remaining wait instead.
                showConfirmationDialog(userEither.getResult(), null);
            } else if (userEither.getThrowable() instanceof BmpApiException) {
                BmpApiError error = ((BmpApiException) userEither.getThrowable()).getBmpApiError();
                if (error != null) {
                    handleBmpError(error);
                } else {
                    handleBmpException(userEither.getThrowable());
                }
            } else {
                handleBmpException(userEither.getThrowable());
            }
        });

        getVM().getConfirmationCodeTimeoutLive().observe(getViewLifecycleOwner(), timeout -> showConfirmationDialog(timeout.first, timeout.second));
    }

    @Override
    public void onButtonProceedClick() {
        // Base handling runs before the reset request, which uses the stored login and the typed
        // password.
        super.onButtonProceedClick();

        getVM().resetPassword(getLogin(), getPassword());
    }

    @Override
    public UpperHintEditText getUpperEditPassword() {
        return getBinding().editPassword;
    }

    @Override
    public ButtonWithProgress getButtonProceed() {
        return getBinding().buttonProceed;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_auth_password_reset;
    }

    @Override
    public void reportScreenView() {
        // Reports the same screen name as the registration dialog, so the two screens share one
        // analytics name.
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PasswordSetup);
    }

    @Override
    public boolean isRegisteredUserAllowed() {
        return true;
    }
}
