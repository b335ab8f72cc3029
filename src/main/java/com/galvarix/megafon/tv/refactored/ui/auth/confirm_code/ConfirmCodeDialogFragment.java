/*
 * Runs the SMS confirmation-code step of sign-up and password set or reset as a dialog, sending
 * the entered code through ConfirmCodeViewModel and reacting to its LiveData. The confirmation
 * type and context travel in the fragment arguments and are read back in onCreate; a successful
 * resend writes the new context back into them. Two countdowns drive the screen. The code-lifetime
 * countdown blocks input at zero, and the resend countdown hides the input and disables resending
 * while it runs. A successful confirmation posts ConfirmationCompletedEvent on the event bus and
 * closes the dialog.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.confirm_code;

import static com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase.ConfirmationType.PASSWORD_RESET;
import static com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase.ConfirmationType.PASSWORD_SET;
import static com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase.ConfirmationType.REGISTRATION;
import static com.galvarix.megafon.tv.refactored.domain.utils.Preconditions.checkNotNull;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.databinding.DialogAuthConfirmationBinding;
import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.PasswordSetConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.RegistrationConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase;
import com.galvarix.megafon.tv.refactored.ui.auth.BaseAuthDialog;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;

import kotlin.Lazy;
import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import timber.log.Timber;

public class ConfirmCodeDialogFragment extends BaseAuthDialog<DialogAuthConfirmationBinding> {

    /**
     * Posted with no payload once the server accepts the code, just before the dialog dismisses.
     */
    public static class ConfirmationCompletedEvent {
    }

    /**
     * Restored from the "type" argument in onCreate; null until then.
     */
    public SendConfirmationCodeUseCase.ConfirmationType confirmationType;

    /**
     * Replaced after each successful resend, so it always describes the most recently sent code
     * and its expiration time.
     */
    public ConfirmationContext confirmationContext;

    public Lazy<ConfirmCodeViewModel> viewModel = ViewModelCompat.viewModel(this, ConfirmCodeViewModel.class);

    public final ConfirmCodeViewModel getVM() {
        return viewModel.getValue();
    }

    public static ConfirmCodeDialogFragment newInstance(ConfirmationContext context) {
        return newInstance(context, null, null);
    }

    /**
     * Picks the type from the context's runtime class. Any other class, including a null context,
     * falls through to PASSWORD_RESET. A null timeout leaves the "timeout" key unset, so
     * getInitialTimeout later reads 0 and the input is shown at once.
     */
    public static ConfirmCodeDialogFragment newInstance(ConfirmationContext context, String onboardingDeeplink, @Nullable Integer timeout) {
        ConfirmCodeDialogFragment fragment = new ConfirmCodeDialogFragment();

        SendConfirmationCodeUseCase.ConfirmationType confirmationType;
        if (context instanceof RegistrationConfirmationContext) {
            confirmationType = SendConfirmationCodeUseCase.ConfirmationType.REGISTRATION;
        } else if (context instanceof RegistrationOnlyMsisdnConfirmationContext){
            confirmationType = SendConfirmationCodeUseCase.ConfirmationType.REGISTRATION;
            // The msisdn-only variant confirms as a registration but also needs the offer
            // checkbox, so it sets this flag.
            fragment.setMsisdnOnlyAuthArg(true);
        } else if (context instanceof PasswordSetConfirmationContext) {
            confirmationType = SendConfirmationCodeUseCase.ConfirmationType.PASSWORD_SET;
        } else {
            confirmationType = SendConfirmationCodeUseCase.ConfirmationType.PASSWORD_RESET;
        }

        fragment.setOnboardingDeeplink(onboardingDeeplink);
        fragment.ensureArguments().putSerializable("type", confirmationType);
        fragment.setRegistrationContextArg(context);

        if (timeout != null){
            fragment.ensureArguments().putInt("timeout", timeout);
        }

        fragment.withStyle(R.style.FunctionDialog_Left);
        return fragment;
    }

    public final void setRegistrationContextArg(ConfirmationContext context) {
        // Stored as JSON so the context survives fragment re-creation; onCreate parses it back as
        // the base ConfirmationContext class.
        ensureArguments().putString("registration_context", JsonUtils.toJson(context));
    }

    public final void setMsisdnOnlyAuthArg(boolean isOnlyMsisdnAuth) {
        ensureArguments().putBoolean("msisdn_only_auth", isOnlyMsisdnAuth);
    }

    public boolean isOnlyMsisdnAuth() {
        return ensureArguments().getBoolean("msisdn_only_auth", false);
    }

    public final Integer getInitialTimeout(){
        // Bundle.getInt yields 0 when the key is absent, which callers treat as "no resend
        // timeout".
        return ensureArguments().getInt("timeout");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requireArguments();
        confirmationType = (SendConfirmationCodeUseCase.ConfirmationType) getArguments().getSerializable("type");
        confirmationContext = JsonUtils.fromJson(getArguments().getString("registration_context"), ConfirmationContext.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_auth_confirmation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().buttonConfirm.setOnClickListener(v -> onBtnConfirmClick());
        getBinding().buttonResend.setOnClickListener(v -> onBtnResendCodeClick());
        getBinding().buttonShowEula.setOnClickListener(v -> showEULA());

        EditText editText = getBinding().editConfirmationCode.getEditText();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Any edit clears a previous wrong-code error and hint, then re-checks whether confirming
        // is allowed.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getBinding().editConfirmationCode.setInputError(false);
                getBinding().editConfirmationCode.setHint(0);
                updateButton();
            }
        });

        // The offer checkbox is shown and wired only in msisdn-only mode.
        if (isOnlyMsisdnAuth()){
            getBinding().checkboxLayout.setVisibility(View.VISIBLE);
            getBinding().checkAgreeOffer.setOnCheckedChangeListener((buttonView, isChecked) -> updateButton());
        }

        // resetInput must run before the countdown check below, because it installs the 4-digit
        // filter and sets the initial button states.
        resetInput();
        setupViewModel();

        // When the screen opens with a pending timeout, for example 30, the keyboard is hidden, a
        // 30-second resend countdown starts, the input stays hidden and the subtitle shows the
        // timeout text instead of the phone number.
        int timeoutCountdownSeconds = getInitialTimeout();
        if (timeoutCountdownSeconds > 0){
            hideSoftKeyboard();
            getVM().startResentCountdown(timeoutCountdownSeconds);
        }
        showInput(timeoutCountdownSeconds == 0);

        setupSubtitle(timeoutCountdownSeconds > 0);
    }

    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    @Override
    public boolean isRegisteredUserAllowed() {
        // Only the password set and reset flows may run for a user who is already registered.
        return confirmationType == PASSWORD_RESET ||
                confirmationType == PASSWORD_SET;
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PasswordSetupConfirmation);
    }

    @Override
    public void onLoggedIn() {
        // The onboarding event and deep link are handled only when a non-empty deep link was
        // passed to newInstance.
        if (!TextUtils.isEmpty(getOnboardingDeeplink())) {
            GAHelper.get().sendOnboardingAuthEvent(confirmationType == REGISTRATION, getOnboardingDeeplink());
            getNavigationController().checkAndOpenDeepLink(getOnboardingDeeplink());
        }

        // FacebookAnalytics: log registration event
        FacebookAnalytics.logRegistrationEvent(false);
    }

    public final void setupViewModel() {
        getVM().getProgressLive().observe(getViewLifecycleOwner(), this::setShowProgress);

        // Failures whose throwable is not a BmpApiException fall through every branch and change
        // nothing on screen.
        getVM().getSendCodeLive().observe(getViewLifecycleOwner(), response -> {
            checkNotNull(response);
            if (response.isSuccess()) {
                Timber.d("[onConfirmed]");
                EventBusProvider.getInstance().post(new ConfirmationCompletedEvent());
                dismiss();
            } else if (response.getThrowable() instanceof BmpApiException) {
                BmpApiError error = ((BmpApiException) response.getThrowable()).getBmpApiError();
                if (error != null) {
                    boolean processed = true;
                    switch (error.getCode()) {
                        // These three codes mean the current code can no longer succeed. The
                        // lifetime countdown is stopped so it cannot overwrite the message, and
                        // the input is blocked until a resend.
                        case BmpErrorCode.AUTH_CANNOT_CONFIRM_RESTART:
                        case BmpErrorCode.AUTH_CODE_CONFIRMATION_ATTEMPTS_EXCEEDED:
                        case BmpErrorCode.AUTH_CONFIRMATION_CODE_EXPIRED:
                            getVM().stopCodeLifetimeCountdown();
                            onCodeNotValid();
                            break;
                        case BmpErrorCode.AUTH_WRONG_CONFIRMATION_CODE:
                            // Confirm stays disabled until the next edit, when the text watcher
                            // clears the error and calls updateButton.
                            onWrongCodeError();
                            break;
                        case BmpErrorCode.AUTH_DEVICE_LIMIT_REACHED:
                            getDialogManager().showDialog(DialogFactory.makeDeviceLimitAlert(getContext(),
                                    null, () -> {
                                AppUtils.openUrl(getContext(), getString(R.string.limit_link));
                                return Unit.INSTANCE;
                            }), "device_limit");
                            break;
                        default:
                            processed = false;
                            break;
                    }

                    // Codes not handled in the switch go to the base dialog's generic handler.
                    if (!processed) {
                        handleBmpError(error);
                    }
                } else {
                    handleBmpException(response.getThrowable());
                }
            }
        });
        getVM().getResendCodeLive().observe(getViewLifecycleOwner(), response -> {
            checkNotNull(response);
            if (response.isSuccess()) {
                // The new context is persisted to the arguments so a re-created fragment restores
                // it. The lifetime countdown is then restarted from its expiration time.
                confirmationContext = response.getResult();
                setRegistrationContextArg(confirmationContext);
                setupSubtitle(false);
                showInput(true);
                resetInput();
                startCountdown();
            } else if (response.getThrowable() instanceof BmpApiException) {
                BmpApiError error = ((BmpApiException) response.getThrowable()).getBmpApiError();
                if (error != null) {
                    // A request-timeout error carries the wait in seconds; the error is cast to
                    // BmpAuthError to read it, and the resend countdown starts from it.
                    if (error.getCode() == BmpErrorCode.AUTH_CONFIRMATION_CODE_REQUEST_TIMEOUT) {
                        hideSoftKeyboard();
                        getVM().startResentCountdown(((BmpAuthError) error).getTimeout());
                    } else {
                        handleBmpError(error);
                    }
                } else {
                    handleBmpException(response.getThrowable());
                }
            }
        });
        getVM().getCodeLifetimeCountdownSecondsLive().observe(getViewLifecycleOwner(), secondsLeft -> {
            checkNotNull(secondsLeft);
            setCodeLifetimeText(secondsLeft);
            // The last tick of a lifetime countdown is 0, which switches the input to the expired
            // state.
            if (secondsLeft == 0) {
                onCodeExpired();
            }
        });
        getVM().getResentCountdownSecondsLive().observe(getViewLifecycleOwner(), secondsLeft -> {
            checkNotNull(secondsLeft);

            if (secondsLeft > 0) {
                setupSubtitle(true);
                showInput(false);
                getBinding().buttonResend.setText(
                        getString(R.string.auth_btn_resend_confirmation_code_countdown,
                                DateUtils.formatElapsedTime(secondsLeft))
                );
                getBinding().buttonResend.setEnabled(false);
            } else {
                getBinding().buttonResend.setText(R.string.auth_btn_resend_confirmation_code);
                getBinding().buttonResend.setEnabled(true);
            }
        });
    }

    /**
     * Passing true shows the generic timeout text. Passing false shows the formatted phone number
     * from the current context and needs confirmationContext to be non-null.
     */
    public final void setupSubtitle(boolean timeout){
        if (timeout){
            getBinding().textConfirmationDesc.setText(R.string.auth_confirmation_timeout_subtitle);
        } else {
            String phone = confirmationContext.getMsisdn();
            String message = getString(R.string.confirmation_sms_sent, MsisdnFormatter.format(phone));
            getBinding().textConfirmationDesc.setText(Html.fromHtml(message));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dialog's layout from jumping while the input is hidden.
     */
    public final void showInput(boolean showInput){
        if (showInput) {
            if (isOnlyMsisdnAuth()) {
                getBinding().checkboxLayout.setVisibility(View.VISIBLE);
            }
            getBinding().inputContainer.setVisibility(View.VISIBLE);
            getBinding().buttonConfirm.setVisibility(View.VISIBLE);
        } else {
            if (isOnlyMsisdnAuth()) {
                getBinding().checkboxLayout.setVisibility(View.INVISIBLE);
            }
            getBinding().inputContainer.setVisibility(View.INVISIBLE);
            getBinding().buttonConfirm.setVisibility(View.INVISIBLE);
        }
    }

    public final void setInputLengthConstraint(boolean enabled) {
        // The 4-character limit matches isValidCode. It is removed while a blocking message is
        // written into the field so the message is not cut to 4 characters.
        InputFilter[] filter = enabled ? new InputFilter[]{new InputFilter.LengthFilter(4)} :
                new InputFilter[0];
        getBinding().editConfirmationCode.getEditText().setFilters(filter);
    }

    /**
     * Splits seconds into minutes and seconds for the format string; for example, 125 gives 2 and
     * 5.
     */
    public final void setCodeLifetimeText(long secondsLeft) {
        getBinding().codeLifetimeCountdown.setVisibility(View.VISIBLE);
        getBinding().codeLifetimeCountdown.setText(getString(
                R.string.auth_code_confirm_format, secondsLeft / 60, secondsLeft % 60)
        );
    }

    public final String getCodeInput() {
        return getBinding().editConfirmationCode.getEditText().getText().toString();
    }

    public final void updateButton() {
        // Confirm needs a valid code and a checked offer box in every mode, not only when the box
        // is visible.
        boolean enabled = isValidCode(getCodeInput()) && getBinding().checkAgreeOffer.isChecked();
        getBinding().buttonConfirm.setEnabled(enabled);
    }

    /**
     * Starts the lifetime countdown from the context's expiration time. With no expiration time
     * the countdown view is hidden, and a time already past shows the expired state. Otherwise
     * whole seconds are used, so 90.7 seconds left counts down from 89 after the first tick.
     */
    public final void startCountdown() {
        DateTime now = DateTime.now();
        DateTime endTime = confirmationContext.getCodeExpirationTime();
        if (endTime == null) {
            onCodeUnsent();
        } else if (now.isAfter(endTime)) {
            onCodeExpired();
        } else {
            Duration duration = new Duration(now, endTime);
            getVM().startCodeLifetimeCountdown(duration.getStandardSeconds());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on each resume so the remaining time is recomputed from the wall clock after
        // the dialog was paused.
        startCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("[onDestroyView]");
    }

    public void onBtnConfirmClick() {
        hideSoftKeyboard();
        sendConfirmationCode(getCodeInput());
    }

    public void onBtnResendCodeClick() {
        Timber.d("[resendCode]");
        // Disabled at once so repeated taps cannot send several resend requests before the result
        // arrives.
        getBinding().buttonResend.setEnabled(false);
        getVM().resendCode(confirmationType, confirmationContext, isOnlyMsisdnAuth());
    }

    public void showEULA() {
        if (AppInstance.getFeatures().isYota()) {
            getDialogManager().showFragmentInDialog(
                    SimpleWebViewFragment.newInstance(null, Config.EULA_URL),
                    "eula_web_view_dialog",
                    R.style.ContainerDialog_TabletLeft,
                    dialogInterface -> {
                    });
        } else {
            AppUtils.openUrl(getActivity(), Config.EULA_URL);
        }
    }

    /**
     * Restores an empty, editable 4-digit field. Through setInputDisabled(false) this also
     * disables the resend button.
     */
    public final void resetInput() {
        setInputLengthConstraint(true);
        getBinding().editConfirmationCode.setText("");
        getBinding().editConfirmationCode.setHint(0);
        updateButton();
        setInputDisabled(false);
    }

    public final void onWrongCodeError() {
        getBinding().editConfirmationCode.setInputError(true);
        getBinding().editConfirmationCode.setHint(R.string.auth_code_input_hint_wrong_code);
        getBinding().buttonConfirm.setEnabled(false);
    }

    /**
     * Writes the message resource into the field itself, styled as an error, then locks the field.
     * This enables resend, which is how the user leaves the blocked state.
     */
    public final void setBlockingError(@StringRes int hintRes) {
        setInputLengthConstraint(false);
        getBinding().editConfirmationCode.setText(hintRes);
        getBinding().editConfirmationCode.setInputError(true);
        getBinding().editConfirmationCode.setHint(0);
        setInputDisabled(true);
    }

    public final void onCodeUnsent() {
        getBinding().codeLifetimeCountdown.setVisibility(View.INVISIBLE);
    }

    public final void onCodeExpired() {
        getBinding().codeLifetimeCountdown.setVisibility(View.VISIBLE);
        setBlockingError(R.string.auth_code_input_hint_time_expired);
        setCodeLifetimeText(0);
    }

    public final void onCodeNotValid() {
        setBlockingError(R.string.auth_code_input_hint_code_not_valid);
    }

    /**
     * Resend is always the opposite of the field: enabled while input is blocked and disabled
     * while it is editable. The countdown view's activated state marks the blocked look.
     */
    public final void setInputDisabled(boolean disabled) {
        if (disabled) {
            setCodeLifetimeText(0);
            getBinding().buttonConfirm.setEnabled(false);
            hideSoftKeyboard();
        }
        getBinding().editConfirmationCode.getEditText().setEnabled(!disabled);
        getBinding().codeLifetimeCountdown.setActivated(disabled);
        getBinding().buttonResend.setEnabled(disabled);
    }

    public final void sendConfirmationCode(String code) {
        Timber.d("[sendConfirmationCode]");
        getVM().sendCode(confirmationType, code);
    }

    @Override
    public void setShowProgress(boolean show) {
        // Driven by the view model's progress LiveData, so the spinner appears on the confirm
        // button during send and resend requests.
        getBinding().buttonConfirm.setShowProgress(show);
    }

    public static boolean isValidCode(String code) {
        // Exactly four characters, all matching \d, which in Java means ASCII digits 0 to 9;
        // "12a4" and "123" both fail.
        return code != null && code.length() == 4 && code.matches("\\d+");
    }
}
