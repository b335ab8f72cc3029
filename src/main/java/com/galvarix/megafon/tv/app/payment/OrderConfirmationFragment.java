/*
 * Runs the step where the user types the confirmation code for an order payment. The order and
 * content key are stored in the fragment arguments. The confirm button is enabled only while
 * ConfirmCodeDialogFragment.isValidCode accepts the field text. Confirming sends the code to the
 * purchase manager and shows progress on the button, and resending asks for a new code and
 * restarts the countdown. setOverdue locks the field and offers a resend, and purchase failures
 * arrive through an Otto @Subscribe handler that maps two error codes to screen states.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentPayConfirmMegafonBinding;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.rest.bmp.PurchaseErrorEvent;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class OrderConfirmationFragment extends BasePurchaseConfirmationFragment<FragmentPayConfirmMegafonBinding> {

    /**
     * The bundle is attached before anything is written to it because setContentModelKey writes
     * through requireArgumentsNonNull, which needs the arguments to be set already.
     */
    public static BaseFragment newInstance(final String contentModelKey, final Order order) {
        final OrderConfirmationFragment fragment = new OrderConfirmationFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        BasePurchaseConfirmationFragment.addOrderArg(args, order);
        fragment.setContentModelKey(contentModelKey);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().smsSentMsg.setText(headerMessage());
        getBinding().confirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Validity is checked again on every edit, so the button follows the current text,
                // including text set by code such as clearing the field.
                getBinding().btnConfirm.setEnabled(ConfirmCodeDialogFragment.isValidCode(s.toString()));
            }
        });
        // Sets the button's starting state because the watcher reacts only to later changes, not
        // to text already in the field when the view is created.
        getBinding().btnConfirm.setEnabled(ConfirmCodeDialogFragment.isValidCode(getBinding().confirmationCode.getText().toString()));
        getBinding().btnConfirm.setOnClickListener(v -> onConfirmPayment());
        getBinding().btnResend.setOnClickListener(v -> onResendCode());
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void onConfirmPayment() {
        hideSoftKeyboard();
        // The code is sent as typed; progress is turned off again by onPurchaseError or
        // setOverdue.
        getPurchaseManager().confirmContentPurchase(getBinding().confirmationCode.getText().toString());
        setShowProgress(true);
    }

    public final void onResendCode() {
        Timber.d("[onResendCode]");
        getPurchaseManager().requestNewConfirmationCode();
        // The steps run in order: request a new code, restart the expiration clock, then resetUI
        // clears the field and restarts the timer view against that clock.
        resetExpirationTime();
        resetUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_confirm_megafon;
    }

    @Override
    public void resetUI() {
        Timber.d("[resetUI]");
        getBinding().confirmationCode.setText("");
        // Limits input to 4 characters; setOverdue raises the limit to 100, so every reset must
        // restore it.
        AppUtils.setTextViewMaxLength(getBinding().confirmationCode, 4);
        getBinding().confirmationCode.setEnabled(true);
        getBinding().timer.setTextColor(COLOR_GRAY);
        // Resend stays off while the countdown runs; only setOverdue turns it back on.
        getBinding().btnResend.setEnabled(false);
        resetTimer(getBinding().timer);
    }

    @Override
    public void setOverdue() {
        Timber.d("[setOverdue]");
        getBinding().btnResend.setEnabled(true);
        // The limit is raised before the message is written, so the message is not held to the
        // 4-character code limit.
        AppUtils.setTextViewMaxLength(getBinding().confirmationCode, 100);
        getBinding().confirmationCode.setText(timeIsOverMessage());
        getBinding().confirmationCode.setEnabled(false);
        getBinding().timer.setTextColor(COLOR_RED);
        getBinding().timer.setText("00:00");
        stopTimer();
        setShowProgress(false);
        // The button is disabled after the message text has passed through the text watcher, so it
        // stays off however the watcher judged that text.
        getBinding().btnConfirm.setEnabled(false);
        hideSoftKeyboard();
    }

    @Override
    public void setShowProgress(final boolean showProgress) {
        // The button is changed only once the lifecycle is at least STARTED; calls that arrive
        // earlier leave the button as it was.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            getBinding().btnConfirm.setShowProgress(showProgress);
        }
    }

    @Subscribe
    public void onPurchaseError(final PurchaseErrorEvent error) {
        setShowProgress(false);
        // Attempts-exceeded ends the session the same way a timeout does, wrong-code keeps the
        // session open for another try, and every other code goes to showUnhandledError.
        switch (error.getErrorCode()) {
            case 400250: // confirmation attempts exceeded
                setOverdue();
                getDialogManager().showError(getContext(), R.string.purchase_error_confirmation_attempts_exceeded);
                break;
            case 400260: // wrong confirmation code
                // Clearing the field runs afterTextChanged, so the confirm button is set again
                // from the validity of an empty code.
                getBinding().confirmationCode.setText("");
                getDialogManager().showError(getContext(), R.string.purchase_error_wrong_confirmation_code);
                break;
            default:
                showUnhandledError(error.getError());
        }
    }

}
