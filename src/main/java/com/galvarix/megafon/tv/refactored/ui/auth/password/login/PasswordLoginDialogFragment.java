/*
 * Password login dialog: it sends the stored login and the typed password through
 * PasswordLoginViewModel and reacts to the view model's LiveData. A success result dismisses the
 * dialog; a wrong password, too many retries and a reached device limit each get their own UI, and
 * other API errors go to shared handlers. While a retry countdown runs a timer line is shown and
 * isInputValid returns false, so the proceed button stays disabled until the count reaches zero.
 * The forgot-password button opens the reset dialog for the same login, and analytics events are
 * sent on resume, on screen view and after login.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordLoginBinding;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.auth.password.PasswordBaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.auth.password.reset.PasswordResetDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;
import com.galvarix.megafon.tv.utils.AppUtils;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class PasswordLoginDialogFragment extends PasswordBaseDialogFragment<FragmentDialogAuthPasswordLoginBinding> {

    /**
     * Created through Koin for this fragment on the first getValue call, which getVM makes.
     */
    public Lazy<PasswordLoginViewModel> viewModel = ViewModelCompat.viewModel(this, PasswordLoginViewModel.class);

    /**
     * Both factories keep their values in the arguments bundle and apply the left-aligned function
     * dialog style; the three-argument one also stores a subtitle.
     */
    public static BaseDialogFragment newInstance(String login, String onboardingDeeplink) {
        return new PasswordLoginDialogFragment()
                .setLogin(login)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    public static BaseDialogFragment newInstance(String login, String subtitle, String onboardingDeeplink) {
        return new PasswordLoginDialogFragment()
                .setLogin(login)
                .setSubtitle(subtitle)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    public final PasswordLoginViewModel getVM() {
        return viewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().buttonForgotPassword.setOnClickListener(v -> onResetPasswordClicked());

        String subtitle = getSubtitle();
        // Without a subtitle argument the layout's own text stays.
        if (subtitle != null) {
            getBinding().subtitle.setText(subtitle);
        }

        // The button spinner follows the view model's progress state.
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);
        getVM().getPasswordLoginLive().observe(getViewLifecycleOwner(), result -> {
            Preconditions.checkNotNull(result);

            // On success the dialog closes and no error handling runs.
            if (result.isSuccess()) {
                dismiss();
                return;
            }

            // Only BmpApiException gets a reaction here; other throwables are not handled in this
            // observer.
            if (result.getThrowable() instanceof BmpApiException) {
                boolean handled = false;
                final BmpApiError error = ((BmpApiException) result.getThrowable()).getBmpApiError();
                if (error != null) {
                    switch (error.getCode()) {
                        // Too many retries: shows the hint, which also disables the button, and
                        // starts a countdown from the timeout in the error, which for this code is
                        // cast to BmpAuthError.
                        case BmpErrorCode.AUTH_REQUEST_TIMEOUT:
                            handled = true;
                            setInputError(R.string.auth_input_hint_too_much_retries);
                            getVM().startRetryCountdown(((BmpAuthError) error).getTimeout());
                            break;
                        // Device limit: shows an alert whose action opens the limit link from
                        // string resources.
                        case BmpErrorCode.AUTH_DEVICE_LIMIT_REACHED:
                            handled = true;
                            showDialog(
                                    DialogFactory.makeDeviceLimitAlert(getContext(), null, () -> {
                                        AppUtils.openUrl(getContext(), getString(R.string.limit_link));
                                        return Unit.INSTANCE;
                                    }), "device_limit");
                            break;
                        case BmpErrorCode.AUTH_WRONG_PASSWORD:
                            handled = true;
                            setInputError(R.string.auth_input_hint_wrong_password);
                            break;
                    }
                    // Codes not matched above go to the generic handleBmpError; an exception
                    // without a BmpApiError goes to handleBmpException.
                    if (!handled) {
                        handleBmpError(error);
                    }
                } else {
                    handleBmpException(result.getThrowable());
                }
            }
        });
        getVM().getRetryCountdownLive().observe(getViewLifecycleOwner(), value -> {
            // Example: 75 seconds left shows the timer formatted as 01:15. At 0 the title becomes
            // INVISIBLE, so it keeps its space in the layout.
            if (value > 0) {
                getBinding().retryTitle.setVisibility(View.VISIBLE);
                getBinding().retryTitle.setText(getString(R.string.auth_input_hint_retry_timer, DateUtils.formatElapsedTime(value)));

            } else {
                getBinding().retryTitle.setVisibility(View.INVISIBLE);
            }
            // Re-runs isInputValid on every tick, so the button becomes enabled again at 0 if the
            // password is long enough.
            updateUI();
        });
    }

    @Override
    public void onLoggedIn() {
        // Only when the dialog was opened with an onboarding deeplink: reports the auth event and
        // opens that link.
        if (!TextUtils.isEmpty(getOnboardingDeeplink())) {
            GAHelper.get().sendOnboardingAuthEvent(false, getOnboardingDeeplink());
            getNavigationController().checkAndOpenDeepLink(getOnboardingDeeplink());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Onboarding flows report the set-password screen; plain logins report the enter-password
        // action.
        if (!TextUtils.isEmpty(getOnboardingDeeplink()))
            GAHelper.get().sendOnboardingSetPasswordScreenEvent(false, getOnboardingDeeplink());
        else
            GAHelper.get().sendLoginEvent(GAHelper.Action.LoginEnterPassword);
    }

    @Override
    public boolean isInputValid() {
        // Null before any countdown has started. Example: a six-digit password with 30 seconds
        // left gives false, and the same password at 0 gives true.
        Long countdownValue = getVM().getRetryCountdownLive().getValue();
        return super.isInputValid() && (countdownValue == null || countdownValue == 0);
    }

    @Override
    public void onButtonProceedClick() {
        // The base call hides the keyboard and shows the spinner before the request starts.
        super.onButtonProceedClick();
        getVM().loginPassword(getLogin(), getPassword());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_auth_password_login;
    }

    @Override
    public UpperHintEditText getUpperEditPassword() {
        return getBinding().editPassword;
    }

    @Override
    public ButtonWithProgress getButtonProceed() {
        return getBinding().buttonProceed;
    }

    /**
     * Opens the reset dialog on top, tagged "password_input_reset", for the same login.
     */
    public void onResetPasswordClicked() {
        showDialog(PasswordResetDialogFragment.newInstance(getLogin()), "password_input_reset");
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PasswordInput);
    }
}
