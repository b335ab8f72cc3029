/*
 * Collects an email address in an auth dialog, checks it as the user types, and submits it to the
 * view model together with the ad-consent checkbox and the mobile-id flag. The dialog's settings
 * live in the fragment arguments bundle: the newInstance overloads write them through chained
 * setters, and the getters read them back. The view model's result LiveData decides the next step.
 * On success the dialog either closes the mobile-id dialogs and opens the onboarding deep link,
 * opens code confirmation with the stored registration context, or opens password registration.
 * Analytics events go through the nested Analytics class.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.email;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.PatternsCompat;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.DialogAuthEmailInputBinding;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.auth.BaseAuthDialog;
import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.auth.password.registration.PasswordRegistrationDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import timber.log.Timber;

public class EmailInputDialogFragment extends BaseAuthDialog<DialogAuthEmailInputBinding> {
    /**
     * Koin lazy delegate: the view model is resolved on the first getVM call, not when the
     * fragment is constructed.
     */
    public Lazy<EmailInputViewModel> viewModel = ViewModelCompat.viewModel(this, EmailInputViewModel.class);
    public final EmailInputViewModel getVM() {
        return viewModel.getValue();
    }

    public static BaseDialogFragment newInstance(String login, String onboardingDeeplink) {
        // Passes msisdn-only as false and no confirmation context, and mobile-id is never set, so
        // a successful submit leads to password registration.
        return newInstance(login, false, null, onboardingDeeplink);
    }

    /**
     * Only login, subtitle and deep link are stored; both auth flags stay absent and read as
     * false.
     */
    public static BaseDialogFragment newInstance(String emailOrMsisdn, String subtitle, String onboardingDeeplink) {
        return new EmailInputDialogFragment()
                .setLogin(emailOrMsisdn)
                .setSubtitle(subtitle)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    /**
     * The context is stored only if non-null; see setRegistrationContext.
     */
    public static BaseDialogFragment newInstance(String emailOrMsisdn, boolean isMsisdnOnlyAuth, ConfirmationContext context, String onboardingDeeplink) {
        return new EmailInputDialogFragment()
                .setLogin(emailOrMsisdn)
                .setMsisdnOnlyAuth(isMsisdnOnlyAuth)
                .setRegistrationContext(context)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    public static BaseDialogFragment newInstance(String emailOrMsisdn, boolean isMobileIdAuth, String onboardingDeeplink) {
        return new EmailInputDialogFragment()
                .setLogin(emailOrMsisdn)
                .setMobileIdAuth(isMobileIdAuth)
                .setOnboardingDeeplink(onboardingDeeplink)
                .withStyle(R.style.FunctionDialog_Left);
    }

    //                Bundle GETTERS
    public final String getLogin() {
        // Returns null when no login was set.
        return ensureArguments().getString("login", null);
    }

    public final boolean isOnlyMsisdnAuth() {
        return ensureArguments().getBoolean("msisdn_only_auth", false);
    }

    public final boolean isMobileIdAuth() {
        // Bundle.getBoolean without a default returns false when the key is missing.
        return ensureArguments().getBoolean("mobile_id_auth");
    }
    
    //                Bundle SETTERS
    public EmailInputDialogFragment setLogin(String email) {
        ensureArguments().putString("login", email);
        return this;
    }

    public final EmailInputDialogFragment setMsisdnOnlyAuth(boolean isMsisdnOnlyAuth) {
        ensureArguments().putBoolean("msisdn_only_auth", isMsisdnOnlyAuth);
        return this;
    }

    public final EmailInputDialogFragment setMobileIdAuth(boolean isMobileIdAuth) {
        ensureArguments().putBoolean("mobile_id_auth", isMobileIdAuth);
        return this;
    }

    public final EmailInputDialogFragment setSubtitle(String subtitle) {
        ensureArguments().putString("subtitle", subtitle);
        return this;
    }

    public final EmailInputDialogFragment setRegistrationContext(ConfirmationContext context){
        if (context != null){
            // Serialized to JSON because the bundle holds a string; setupViewModel parses it back
            // as RegistrationOnlyMsisdnConfirmationContext in the msisdn-only branch.
            ensureArguments().putString("registration_context", JsonUtils.toJson(context));
        }
        return this;
    }

    public final String getSubtitle() {
        // Returns null when no subtitle was set, so onViewCreated keeps the layout's own subtitle
        // text.
        return ensureArguments().getString("subtitle");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShowProgress(false);
        getBinding().buttonProceed.setOnClickListener(v -> onActionButtonClick());
        String subtitle = getSubtitle();
        if (subtitle != null) {
            getBinding().subtitle.setText(subtitle);
        }
        // Every edit re-runs updateUI, so the proceed button's enabled state follows isInputValid
        // keystroke by keystroke.
        getBinding().editEmail.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateUI();
            }
        });
        getBinding().editEmail.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getBinding().editEmail.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Next action submits only while the button is enabled, which is the
            // same validity gate as a click; otherwise returning false leaves default IME handling
            // in place.
            if (actionId == EditorInfo.IME_ACTION_NEXT && getBinding().buttonProceed.isEnabled()) {
                onActionButtonClick();
                return true;
            }
            return false;
        });
        getBinding().editEmail.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Consent starts checked; the listener is attached afterwards, so this initial check sends
        // no analytics event.
        getBinding().checkAcceptAds.setChecked(true);
        getBinding().checkAcceptAds.setOnCheckedChangeListener((buttonView, isChecked) ->  Analytics.reportCheckboxStateChanged(isChecked));
        // Sets the initial button state; with an empty field the button starts disabled.
        updateUI();
        setupViewModel();

        if (isMobileIdAuth()){
            GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdRegistrationEmail, Boolean.TRUE);
        }
    }

    public final void setupViewModel() {
        // Progress from the base view model drives the spinner on the proceed button.
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);

        // Observed with the view lifecycle owner, so results stop arriving once the dialog's view
        // is destroyed.
        getVM().getCreateEmailLive().observe(getViewLifecycleOwner(), result -> {
            Preconditions.checkNotNull(result);
            if (result.isSuccess()){
                BmpResource.Status status = result.getResult();
                // Only SUCCESS is acted on; any other status leaves the dialog as it is.
                switch (status){
                    case SUCCESS:
                        // For mobile-id sign-up, the dialogs tagged login_input and mobile_id_auth
                        // are closed, the onboarding deep link is opened only if it is non-empty,
                        // and this dialog closes last.
                        if (isMobileIdAuth()){
                            getDialogManager().dismissDialog("login_input");
                            getDialogManager().dismissDialog("mobile_id_auth");
                            if (!TextUtils.isEmpty(getOnboardingDeeplink())) {
                                getNavigationController().checkAndOpenDeepLink(getOnboardingDeeplink());
                            }
                            dismiss();
                        } else if (isOnlyMsisdnAuth()){
                            // Msisdn-only flow: the JSON stored by setRegistrationContext is
                            // parsed back and handed to code confirmation.
                            showDialog(ConfirmCodeDialogFragment.newInstance(JsonUtils.fromJson(getArguments().getString("registration_context"), RegistrationOnlyMsisdnConfirmationContext.class), getOnboardingDeeplink(), null), "confirmation");
                            break;
                        } else {
                            // Default flow: continue to password registration with the login from
                            // the arguments.
                            showDialog(PasswordRegistrationDialogFragment.newInstance(getLogin(), getOnboardingDeeplink()), "password_input_registration");
                            break;
                        }
                }
            } else {
                Throwable error = result.getThrowable();
                // Only BmpApiException failures are passed on, unwrapped to their API error; other
                // throwables are not handled here.
                if (error instanceof BmpApiException) {
                    processError(((BmpApiException)error).getBmpApiError());
                }
            }
        });
    }
    public final void processError(BmpApiError error) {

    }

    /**
     * Input validity is not rechecked here; both callers reach this only while the proceed button
     * is enabled.
     */
    public void onActionButtonClick() {
        Timber.d("[onActionBtnClick]");
        Analytics.reportEmailInput(isMobileIdAuth());
        Analytics.reportActionButtonClick(getString(R.string.auth_button_proceed_next));
        // The keyboard is hidden before the request so it does not cover the progress state.
        AppUtils.hideSoftKeyboard(getContext(), getView());
        String input = getInput();
        boolean acceptAds = getBinding().checkAcceptAds.isChecked();
        // Sends the raw field text and the current checkbox state; the mobile-id flag comes from
        // the arguments.
        getVM().createEmailUseCase(input, acceptAds, isMobileIdAuth());
    }

    public boolean isInputValid() {
        String input = getInput();
        return !TextUtils.isEmpty(input) && PatternsCompat.EMAIL_ADDRESS.matcher(input).matches();
    }

    public String getInput() {
        return getBinding().editEmail.getEditText().getText().toString();
    }

    @Override
    public void setShowProgress(boolean isProgress) {
        getBinding().buttonProceed.setShowProgress(isProgress);
    }

    public void updateUI() {
        getBinding().buttonProceed.setEnabled(isInputValid());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_auth_email_input;
    }

    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    @Override
    public void reportScreenView(){
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.EmailInput);
    }

    public static class Analytics {

        /**
         * Mobile-id sign-up sends a mobile-id event; otherwise a registration email-input hit is
         * sent, labelled for registration and marked as a non-Megafon user.
         */
        public static void reportEmailInput(boolean isMobileIdAuth) {
            if (isMobileIdAuth){
                GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdEmailClickRegistration, Boolean.TRUE);
            } else {
                GAHelper.get().buildAppEventHit(GAHelper.Action.RegistrationEmailInput)
                    .setLabel("Регистрация")
                    .setNonMegafonUser(Boolean.TRUE)
                    .send();
            }
        }

        /**
         * Sends the button's visible text as the action detail.
         */
        public static void reportActionButtonClick(String proceedText) {
            GAHelper.get().buildAppEventHit(GAHelper.Action.RegistrationButtonClick, proceedText)
                .setLabel("Регистрация")
                .setNonMegafonUser(Boolean.TRUE)
                .send();
        }

        public static void reportCheckboxStateChanged(boolean isChecked) {
            // The checkbox state is reported as a check or uncheck action string.
            GAHelper.get().buildAppEventHit(GAHelper.Action.RegistrationCheckboxClick, (isChecked ? "сheck" : "uncheck"))
                .setLabel("Регистрация")
                .setNonMegafonUser(Boolean.TRUE)
                .send();
        }
    }
}
