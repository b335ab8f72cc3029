/*
 * Shows a full-screen dialog that asks for a numeric parental-control password and confirms a
 * named PendingAction once the server accepts it. The action is kept as JSON in the fragment
 * arguments and restored in onCreate. After a successful check it is posted on the event bus as
 * OnActionConfirmedEvent. Confirm clicks go through checkPassword, whose result handler sends a
 * wrong password to an error hint, a too-many-attempts error to a per-second countdown that keeps
 * confirm disabled, and any other error to the base handler. View fields are valid only between
 * onViewCreated and onDestroyView, and the lock-state observer is registered only between onStart
 * and onStop.
 */
package com.galvarix.megafon.tv.app.parental_control;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseFunctionDialog;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;
import com.galvarix.megafon.tv.model.entity.EmptyResponse;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.rest.bmp.request_body.PasswordCredentials;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordConfirmationDialog extends BaseFunctionDialog {

    /**
     * Never null after onCreate, which falls back to an action named "default" when reading the
     * argument yields null.
     */
    public PendingAction mPendingAction;

    public Toolbar mToolbar;
    public UpperHintEditText mPasswordInput;
    public TextView mPasswordErrorHint;
    public TextView mConfirmButton;
    public View mProgressIndicator;
    public View mForgotPasswordButton;
    /**
     * checkPassword cancels any processing call before launching a new one, and hasProcessingCall
     * decides whether the progress indicator or the confirm button is shown.
     */
    public final RequestCoordinator mPasswordCheckRequest = new RequestCoordinator();

    /**
     * Subscription of the running retry countdown; it is disposed before a new countdown starts
     * and again in onDestroy.
     */
    public Disposable sentRetrySubs;
    /**
     * True while the countdown still has seconds left; updateConfirmButton keeps confirm disabled
     * while it is set.
     */
    public boolean isRetryTimeout;
    public TextView retryTitle;
    /**
     * Counts wrong passwords only while parental control is locked; onViewCreated resets it, and
     * the fourth one shows the reset hint.
     */
    public int mLockedWrongPasswordCounter;

    /**
     * The style and the serialized action are stored in the arguments bundle, so they are
     * available again when the fragment is recreated.
     */
    public static PasswordConfirmationDialog newInstance(String confirmingActionName) {

        PasswordConfirmationDialog dialog = new PasswordConfirmationDialog();
        dialog.withStyle(R.style.Dialog_Fullscreen_Right);
        dialog.setActionArg(new PendingAction(confirmingActionName));

        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance; onViewCreated reads the text and uses a
     * default caption when it was never set.
     */
    public PasswordConfirmationDialog withActionButtonText(@NonNull String actionButtonText) {
        ensureArguments().putString("action_button_text", actionButtonText);
        return this;
    }

    /**
     * Stored as JSON under "confirming_action"; getActionFromArg parses it back through
     * PendingAction's Jackson annotations.
     */
    public void setActionArg(PendingAction confirmingAction) {
        ensureArguments().putString("confirming_action", JsonUtils.toJson(confirmingAction));
    }

    public PendingAction getActionFromArg() {
        String arg = ensureArguments().getString("confirming_action");
        return JsonUtils.fromJson(arg, PendingAction.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_confirmation_pc_lock;
    }

    @Override
    public boolean isListeningBusEvents() {
        // Lock-state events reach this dialog through mLockStatusObserver instead, registered in
        // onStart.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPendingAction = getActionFromArg();
        if (mPendingAction == null) {
            mPendingAction = new PendingAction("default");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Each new view starts a fresh count of wrong attempts.
        mLockedWrongPasswordCounter = 0;

        mToolbar = view.findViewById(R.id.toolbar);
        mPasswordInput = view.findViewById(R.id.password);
        mPasswordErrorHint = view.findViewById(R.id.passwordErrorHint);
        mConfirmButton = view.findViewById(R.id.btnConfirm);
        mProgressIndicator = view.findViewById(R.id.progress);
        mForgotPasswordButton = view.findViewById(R.id.btnForgotPassword);
        retryTitle = view.findViewById(R.id.retryTitle);

        mConfirmButton.setOnClickListener(v -> onConfirmButtonClicked());

        mForgotPasswordButton.setOnClickListener(v -> onForgotPasswordClicked());

        mToolbar.setNavigationIcon(R.drawable.back_black);
        mToolbar.setNavigationContentDescription(R.string.home_action_content_description);
        mToolbar.setNavigationOnClickListener(v -> dismiss());

        // Any edit clears the wrong-password hint and re-evaluates the confirm button, so the
        // error disappears as soon as the user types again.
        mPasswordInput.getEditText().addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // do nothing
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // do nothing
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        resetInputError();
                    }
                }
        );

        // A number input type alone does not hide the digits, so the password transformation is
        // set as well to mask them.
        mPasswordInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPasswordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        String actionButtonText = getArguments().getString("action_button_text", "Подтвердить");
        mConfirmButton.setText(actionButtonText);

        // Initial state: no error shown, confirm enabled only from six digits, and progress shown
        // only if a check is still processing.
        resetInputError();
        updateProgressVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBusProvider.getInstance().register(mLockStatusObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBusProvider.getInstance().unregister(mLockStatusObserver);

        // onException skips its progress refresh for cancelled calls, so the refresh after
        // cancelling is done here.
        if (mPasswordCheckRequest.hasProcessingCall()) {
            mPasswordCheckRequest.cancelCall();
            updateProgressVisibility();
        }
    }

    @Override
    public void onDestroyView() {

        // Views are dropped so the fragment holds no references to the destroyed view hierarchy.
        mToolbar = null;
        mPasswordInput = null;
        mPasswordErrorHint = null;
        mConfirmButton = null;
        mProgressIndicator = null;
        mForgotPasswordButton = null;
        retryTitle = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sentRetrySubs != null) {
            sentRetrySubs.dispose();
        }
    }

    public final void resetInputError() {
        setErrorState(0);
    }

    /**
     * A zero resource id means no error. Non-zero shows that text and disables confirm. Zero hides
     * the hint as INVISIBLE, so the layout keeps its space, and then recomputes the button.
     */
    public final void setErrorState(@StringRes int errorStringResId) {
        boolean isError = errorStringResId != 0;

        mPasswordInput.setInputError(isError);

        mPasswordErrorHint.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
        if (isError) {
            mPasswordErrorHint.setText(errorStringResId);
            mConfirmButton.setEnabled(false);
        } else {
            updateConfirmButton();
        }
    }

    public final void updateConfirmButton() {
        // Example: five digits keep it disabled; six digits with no countdown running enable it.
        mConfirmButton.setEnabled(!isRetryTimeout && mPasswordInput.getEditText().getText().length() >= 6);
    }

    public final void updateProgressVisibility() {
        // The progress indicator and the confirm button are shown exclusively; the button is GONE
        // while a check runs.
        boolean isLoading = mPasswordCheckRequest.hasProcessingCall();
        mProgressIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(!isLoading ? View.VISIBLE : View.GONE);
    }

    public void onConfirmButtonClicked() {

        // Only the "pc_lock_permanent" and "pc_unlock" actions send a confirm-tap analytics hit;
        // every action still goes on to the password check.
        if (mPendingAction.getName().equals("pc_lock_permanent")) {
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapPCConfirmPermanent)
                    .setLabel(GAHelper.makeTimestampLabel())
                    .send();
        } else if (mPendingAction.getName().equals("pc_unlock")) {
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapPCConfirmUnlock)
                    .setLabel(GAHelper.makeTimestampLabel())
                    .send();
        }
        checkPassword(mPasswordInput.getEditText().getText().toString());
    }

    public void onForgotPasswordClicked() {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapForgotPassword)
                .setLabel(GAHelper.makeTimestampLabel())
                .send();
        // While locked, the reset screen is not opened; an explanatory alert is shown instead.
        if (ParentalControlManager.get().isLocked()) {
            showLockedPasswordResetHint();
        } else {
            getNavigationController().openPasswordReset();
        }
    }

    public final void showLockedPasswordResetHint() {
        getDialogManager().showDialog(SimpleAlertDialog.newInstance(
                getString(R.string.pc_alert_forgot_password_title),
                getString(R.string.pc_alert_forgot_password_message),
                new SimpleAlertDialog.Button.Positive(R.string.btn_caption_close, null),
                null
        ), "forgot_password_hint");
    }

    public final void checkPassword(String password) {

        // Only one check runs at a time, so a new click replaces any pending request.
        if (mPasswordCheckRequest.hasProcessingCall()) {
            mPasswordCheckRequest.cancelCall();
        }

        @SuppressWarnings("ConstantConditions")
        Call<EmptyResponse> checkPasswordCall =
                BmpRestClient.getApi().checkPassword(new PasswordCredentials(password));

        mPasswordCheckRequest.launchCall(checkPasswordCall, new BaseResultHandler<EmptyResponse>() {
            @Override
            public void onSuccess(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                onConfirmed();
            }

            @Override
            public void onError(Call<EmptyResponse> call, BmpApiError apiError) {
                switch (apiError.getCode()) {
                    // wrong password
                    case 400005:
                        onConfirmationFailed();
                        break;
                    // too many attempts
                    case 429001:
                        // The cast relies on the auth error parser producing a BmpAuthError for
                        // this code, which carries the lock time in seconds.
                        onCodeTimeout(((BmpAuthError) apiError).getTimeout());
                        break;
                    default:
                        super.onError(call, apiError);
                        // The success path has no progress refresh because onConfirmed dismisses
                        // the dialog.
                        updateProgressVisibility();
                }
            }

            @Override
            public void onException(Call<EmptyResponse> call, Throwable t) {
                super.onException(call, t);
                // Cancelled calls come from onStop or from a newer checkPassword, which both
                // refresh progress themselves.
                if (!call.isCanceled()) {
                    updateProgressVisibility();
                }
            }

            @Override
            public BmpApiError getErrorFromResponse(Response<EmptyResponse> response) {
                // Uses the auth-specific parser so that codes like 429001 and their timeout are
                // available in onError.
                return BmpApiErrorHandler.getErrorFromAuthResponse(response);
            }
        });

        // Runs after launchCall, so the request is already processing and the progress indicator
        // replaces the button.
        updateProgressVisibility();
    }

    public void onConfirmed() {

        // The flag is set before posting so subscribers that call isLocked on this action get
        // false.
        mPendingAction.setParentConfirmed(true);
        EventBusProvider.getInstance().post(new OnActionConfirmedEvent(mPendingAction));

        this.dismiss();
    }

    public void onConfirmationFailed() {

        setErrorState(R.string.auth_input_hint_wrong_password);
        updateProgressVisibility();

        // Pre-increment happens only while locked, because of short-circuit evaluation. The hint
        // appears exactly on the fourth locked failure: attempts 1 to 3 only show the error, and
        // attempts 5 and later do not show the hint again.
        if (ParentalControlManager.get().isLocked() && ++mLockedWrongPasswordCounter == 4) {
            showLockedPasswordResetHint();
        }
    }

    public final void onCodeTimeout(int timeout) {

        setErrorState(R.string.auth_input_hint_too_much_retries);
        updateProgressVisibility();

        startResentCountdown(timeout);
    }

    public final void startResentCountdown(int sec) {
        if (sentRetrySubs != null) {
            sentRetrySubs.dispose();
        }

        // intervalRange emits 0 to sec-1, the first at once and then one per second, mapped to
        // sec-1-time. Example: sec 3 gives 2, 1, 0, so the last tick clears the timeout. With sec
        // 0 there are no ticks and isRetryTimeout is left unchanged.
        sentRetrySubs = Observable.intervalRange(0, sec, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> updateResentCountdown(sec - 1 - time));
    }

    public final void updateResentCountdown(long time) {

        // The final tick (time 0) ends the timeout and updates confirm.
        isRetryTimeout = time > 0;
        // A visible error hint keeps confirm disabled even after the countdown ends; typing clears
        // the hint through the text watcher, which then recomputes the button.
        if (mPasswordErrorHint.getVisibility() == View.VISIBLE) {
            mConfirmButton.setEnabled(false);
        } else {
            updateConfirmButton();
        }

        if (isRetryTimeout) {
            retryTitle.setVisibility(View.VISIBLE);
            // formatElapsedTime renders seconds as minutes and seconds; for example 75 becomes
            // "01:15".
            String text = getString(R.string.auth_input_hint_retry_timer,
                    DateUtils.formatElapsedTime(time));
            retryTitle.setText(text);
        } else {
            retryTitle.setVisibility(View.INVISIBLE);
        }
    }

    public final Object mLockStatusObserver = new Object() {
        @Subscribe
        public void onLockStateChanged(ParentalControlManager.LockStateChangedEvent state) {
            if (!state.isLocked()) {
                dismiss();
            }
        }
    };

    /**
     * Posted on the event bus with the confirmed action, whose parentConfirmed flag is already
     * true.
     */
    public static class OnActionConfirmedEvent {
        public final PendingAction action;

        public OnActionConfirmedEvent(PendingAction action) {
            this.action = action;
        }

        public PendingAction getAction() {
            return action;
        }
    }

    @Override
    public void reportScreenView() {
        // A screen view is reported only for the unlock action.
        if (mPendingAction.getName().equals("pc_unlock")) {
            GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlUnlockPassword);
        }
    }
}
