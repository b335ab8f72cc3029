/*
 * Shows a password-entry dialog for a login and sends the entered password through
 * PasswordSetViewModel when the proceed button is pressed. It then reacts to three LiveData
 * streams from that view model. Progress toggles the dialog's progress state. A success opens the
 * confirmation dialog, and a failure goes to BMP error handling. A still-active confirmation code
 * opens the confirmation dialog with the timeout from the server. The login, subtitle, deeplink,
 * password field handling and the dialog/error handlers come from inherited methods; this class
 * only wires its layout views and view model into them.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.set;

import android.os.Bundle;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordSetBinding;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.auth.password.PasswordBaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class PasswordSetDialogFragment extends PasswordBaseDialogFragment<FragmentDialogAuthPasswordSetBinding> {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the view model is created on
     * the first getVM() call and survives view recreation.
     */
    public Lazy<PasswordSetViewModel> viewModel = ViewModelCompat.<PasswordSetViewModel>viewModel(this, PasswordSetViewModel.class);

    public final PasswordSetViewModel getVM() {
        return viewModel.getValue();
    }

    /**
     * Sets no subtitle, so onViewCreated leaves the subtitle text from the layout untouched.
     */
    public static BaseDialogFragment newInstance(String login) {
        return new PasswordSetDialogFragment()
                .setLogin(login)
                .withStyle(R.style.FunctionDialog_Left);
    }

    /**
     * A null subtitle here behaves like the one-argument builder: the layout's own subtitle text
     * stays.
     */
    public static BaseDialogFragment newInstance(String login, String subtitle, String onboardingDeeplink) {
        return new PasswordSetDialogFragment().setLogin(login)
                .setSubtitle(subtitle)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_auth_password_set;
    }

    /**
     * Supplies this layout's password field and proceed button to the base class, which works with
     * them through these two getters.
     */
    @Override
    public UpperHintEditText getUpperEditPassword() {
        return getBinding().editPassword;
    }

    @Override
    public ButtonWithProgress getButtonProceed() {
        return getBinding().buttonProceed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String s = getSubtitle();
        if (s != null) {
            getBinding().subtitle.setText(s);
        }

        // Observers are bound to the view lifecycle, so they detach when the view is destroyed,
        // and a recreated view gets the last stored value again.
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);
        getVM().getPasswordSetLive().observe(getViewLifecycleOwner(), serviceEither -> {
            // The view model only ever posts Either.success or Either.error values, never null.
            Preconditions.checkNotNull(serviceEither);
            // Success opens confirmation with no timeout. Errors that are not BmpApiException go
            // to the generic exception handling.
            if (serviceEither.isSuccess()) {
                showConfirmationDialog(serviceEither.getResult(), null);
            } else if (serviceEither.getThrowable() instanceof BmpApiException) {
                // A BmpApiException that carries no parsed BmpApiError falls back to the same
                // generic handling as any other throwable.
                BmpApiError bmpApiError = ((BmpApiException) serviceEither.getThrowable()).getBmpApiError();
                if (bmpApiError != null) {
                    handleBmpError(bmpApiError);
                } else {
                    handleBmpException(serviceEither.getThrowable());
                }
            } else {
                handleBmpException(serviceEither.getThrowable());
            }
        });

        // The pair is the context built by the view model from the request's login and password,
        // plus the remaining timeout taken from the server error.
        getVM().getConfirmationCodeTimeoutLive().observe(getViewLifecycleOwner(),
                confirmationContextIntegerPair -> showConfirmationDialog(confirmationContextIntegerPair.first, confirmationContextIntegerPair.second));
    }

    @Override
    public void onButtonProceedClick() {
        // The base class's own proceed handling runs before the request is started.
        super.onButtonProceedClick();
        getVM().setPassword(getLogin(), getPassword());
    }

    @Override
    public boolean isRegisteredUserAllowed() {
        return true;
    }

    @Override
    public void reportScreenView() {
        // Reported under the PasswordSetup screen name.
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PasswordSetup);
    }
}
