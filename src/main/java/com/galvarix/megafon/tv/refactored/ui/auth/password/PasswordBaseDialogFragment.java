/*
 * Base for dialogs where the user types a numeric password and presses a proceed button.
 * Subclasses supply the field and the button, and this class wires them: every text change clears
 * any error hint, re-marks the field and enables the button only while isInputValid holds. The
 * button click or the keyboard's Done key calls onButtonProceedClick, which hides the keyboard and
 * starts the spinner; subclasses extend it to send the request. Login and subtitle live in the
 * fragment arguments, and between onStart and onStop a bus observer dismisses the dialog once a
 * code confirmation completes.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.refactored.ui.auth.BaseAuthDialog;
import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeDialogFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public abstract class PasswordBaseDialogFragment<T extends ViewDataBinding> extends BaseAuthDialog<T> {
    /**
     * Read from the arguments bundle, so the value outlives fragment recreation; null if setLogin
     * was never called.
     */
    public String getLogin() {
        return ensureArguments().getString("login", null);
    }

    /**
     * Returns this so the factory methods can chain setters.
     */
    public PasswordBaseDialogFragment setLogin(String login) {
        ensureArguments().putString("login", login);
        return this;
    }

    public PasswordBaseDialogFragment setSubtitle(String subtitle) {
        ensureArguments().putString("subtitle", subtitle);
        return this;
    }

    /**
     * Null when no subtitle was stored.
     */
    public String getSubtitle() {
        return ensureArguments().getString("subtitle");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button starts without its spinner.
        setShowProgress(false);

        getButtonProceed().setOnClickListener(v -> onButtonProceedClick());
        getUpperEditPassword().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the error first lets any edit remove an earlier hint such as a wrong
                // password, before validity is re-checked through isInputValid, which subclasses
                // may override.
                resetInputError();
                getUpperEditPassword().markCorrectInput(isInputValid());
                updateUI();
            }
        });
        getUpperEditPassword().getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        getUpperEditPassword().getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Done works like a click only while the dialog is active and the button is enabled,
            // so short input cannot be sent this way; returning true consumes the action, false
            // leaves the default handling.
            if (isActive() && actionId == EditorInfo.IME_ACTION_DONE && getButtonProceed().isEnabled()) {
                AppUtils.hideSoftKeyboard(getContext(), getView());
                onButtonProceedClick();
                return true;
            }
            return false;
        });

        // Sets the button before any typing: with an empty field isInputValid is false, so the
        // button starts disabled.
        updateUI();

        // Input is cut at 20 characters; setFilters replaces any filters the field already had.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(20);
        getUpperEditPassword().getEditText().setFilters(filterArray);

        // Numeric keyboard with the digits masked as dots.
        getUpperEditPassword().getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        getUpperEditPassword().getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        getUpperEditPassword().setInputFocusChangeListener(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so confirmation events posted while this dialog is
        // stopped do not reach it.
        EventBusProvider.getInstance().register(this.mConfirmationResultObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getInstance().unregister(this.mConfirmationResultObserver);
    }

    /**
     * Passes this dialog's onboarding deeplink on to the confirmation dialog, whose completion
     * event then dismisses this one through mConfirmationResultObserver.
     */
    public void showConfirmationDialog(ConfirmationContext confirmationContext, Integer forceTimeout) {
        showDialog(ConfirmCodeDialogFragment.newInstance(confirmationContext, getOnboardingDeeplink(), forceTimeout), "confirmation");
    }

    /**
     * Only hides the keyboard and shows the spinner; subclasses call this and then send the
     * request.
     */
    public void onButtonProceedClick() {
        Timber.d("[onActionBtnClick]");
        AppUtils.hideSoftKeyboard(getContext(), getView());
        setShowProgress(true);
    }

    /**
     * Length check only: "12345" fails, "123456" passes.
     */
    public boolean isInputValid() {
        return getPassword().length() >= 6;
    }

    /**
     * Bus subscription for this class goes through mConfirmationResultObserver in onStart and
     * onStop.
     */
    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    public final void resetInputError() {
        setInputError(0);
    }

    /**
     * A textId of 0 means no error: the error state is cleared and 0 is passed as the hint. Any
     * other id is shown as the hint, marks the field incorrect and disables the button until the
     * next edit re-evaluates it in afterTextChanged.
     */
    public void setInputError(int textId) {
        final boolean isError = textId != 0;
        getUpperEditPassword().setInputError(isError);
        getUpperEditPassword().setHint(textId);
        if (isError) {
            getUpperEditPassword().markCorrectInput(false);
            getButtonProceed().setEnabled(false);
        }
    }

    public String getPassword() {
        return getUpperEditPassword().getEditText().getText().toString();
    }

    @Override
    public void setShowProgress(boolean show) {
        getButtonProceed().setShowProgress(show);
    }

    public void updateUI() {
        getButtonProceed().setEnabled(isInputValid());
    }

    public abstract UpperHintEditText getUpperEditPassword();

    public abstract ButtonWithProgress getButtonProceed();

    public final Object mConfirmationResultObserver = new Object() {
        @Subscribe
        public void onAuthConfirmed(ConfirmCodeDialogFragment.ConfirmationCompletedEvent event) {
            dismiss();
        }
    };
}
