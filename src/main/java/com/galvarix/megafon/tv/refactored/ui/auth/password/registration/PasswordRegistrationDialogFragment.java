/*
 * Shows the password step of sign-up for a login passed in at creation, with an agreement checkbox
 * and two links in its text. Pressing proceed hands the login and password to
 * PasswordRegistrationViewModel. Its three LiveData streams come back here: progress drives the
 * button, a result opens the confirmation dialog or the base-class error handlers, and a
 * code-request timeout opens the confirmation dialog with the remaining wait. Input counts as
 * valid only while the inherited password check passes and the agreement box is ticked.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galvarix.megafon.tv.AbTestHelper;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordRegistrationBinding;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.auth.password.PasswordBaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.ui.CustomURLSpan;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;
import com.galvarix.megafon.tv.utils.UIUtils;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

public class PasswordRegistrationDialogFragment extends PasswordBaseDialogFragment<FragmentDialogAuthPasswordRegistrationBinding> {

    /**
     * Koin creates it on first access with this fragment as owner, so getVM returns the same
     * instance for the fragment's lifetime.
     */
    public Lazy<PasswordRegistrationViewModel> viewModel = ViewModelCompat.viewModel(this, PasswordRegistrationViewModel.class);
    /**
     * Read only in onResume, to decide whether the second onboarding variant's event is sent.
     */
    public final Lazy<AbTestHelper> abTest = KoinJavaComponent.inject(AbTestHelper.class);

    public final PasswordRegistrationViewModel getVM() {
        return viewModel.getValue();
    }

    /**
     * No subtitle is set here, so onViewCreated keeps the layout's own subtitle text.
     */
    public static BaseDialogFragment newInstance(String login, String onboardingDeeplink) {
        return new PasswordRegistrationDialogFragment().setLogin(login).setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    /**
     * Same as the two-argument form, except that the subtitle replaces the layout's text once the
     * view exists.
     */
    public static BaseDialogFragment newInstance(String login, String subtitle, String onboardingDeeplink) {
        return new PasswordRegistrationDialogFragment().setLogin(login).setSubtitle(subtitle)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String subtitle = getSubtitle();
        if (subtitle != null) {
            getBinding().subtitle.setText(subtitle);
        }

        // Ticked by default, so the agreement does not block the first validity check. Each toggle
        // calls updateUI again, because isInputValid reads this box.
        getBinding().checkAgreeEula.setChecked(true);
        getBinding().checkAgreeEula.setOnCheckedChangeListener((buttonView, isChecked) -> updateUI());

        // Observers are tied to the view lifecycle, so they stop with the view. LiveData hands its
        // latest value to a newly attached observer, so a recreated view sees the last result
        // again.
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);
        // A BmpApiException with a parsed BmpApiError goes to handleBmpError; any other failure
        // goes to handleBmpException.
        getVM().getPasswordRegistrationLive().observe(getViewLifecycleOwner(), userEither -> {
            Preconditions.checkNotNull(userEither);
            if (userEither.isSuccess()) {
                // The null second argument marks the normal path, while the timeout observer below
                // passes the remaining wait instead.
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

        // Timeout path: the view model pairs a context it built itself with the wait taken from
        // the error, so for example (context, 60) becomes showConfirmationDialog(context, 60).
        getVM().getConfirmationCodeTimeoutLive().observe(getViewLifecycleOwner(), timeout -> showConfirmationDialog(timeout.first, timeout.second));

        UIUtils.setLinkSpan(getBinding().textEulaAgree, getBinding().textEulaAgree.getText(),
                getString(R.string.auth_check_description_link_offer),
                new CustomURLSpan(Config.EULA_URL, this::onEulaUrlClick));
        // Re-reads the view's text, so this span is applied on top of whatever the first call left
        // in place. The privacy link uses the single-argument CustomURLSpan, which has no click
        // callback.
        UIUtils.setLinkSpan(getBinding().textEulaAgree, getBinding().textEulaAgree.getText(),
                getString(R.string.auth_check_description_link_privacy_policy),
                new CustomURLSpan(getString(R.string.megatv_service_privacy_policy_url)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats both null and empty as empty, so the onboarding event goes out
        // only when a deeplink was passed in, and it repeats on every resume.
        if (!TextUtils.isEmpty(getOnboardingDeeplink())) {
            GAHelper.get().sendOnboardingSetPasswordScreenEvent(true, getOnboardingDeeplink());
        }

        // Independent of the deeplink check, so both events can fire on the same resume.
        if (abTest.getValue().isOnboardingV2Enabled()) {
            GAHelper.get().sendOnboardingV2PasswordInput();
        }
    }

    @Override
    public void onButtonProceedClick() {
        // Base handling runs first. Then the request starts with the login fixed at creation and
        // the password currently typed.
        super.onButtonProceedClick();

        getVM().passwordRegistration(getLogin(), getPassword());
    }

    @Override
    public boolean isInputValid() {
        // Short-circuits, so the box is read only when the inherited check passes.
        return super.isInputValid() && getBinding().checkAgreeEula.isChecked();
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
        return R.layout.fragment_dialog_auth_password_registration;
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PasswordSetup);
    }

    /**
     * The return value tells the span whether the click was handled. It is true only when the Yota
     * feature is on, after the URL opens in an in-app web view dialog with an empty dismiss
     * callback, and false otherwise.
     */
    public final boolean onEulaUrlClick(String url) {
        if (AppInstance.getFeatures().isYota()) {
            getDialogManager().showFragmentInDialog(SimpleWebViewFragment.newInstance(null, url),
                    "eula_web_view_dialog",
                    R.style.ContainerDialog_TabletLeft,
                    (dialogInterface) -> {});
            return true;
        }
        return false;
    }
}
