/*
 * Runs the password reset request and turns its outcome into two LiveData streams read by the
 * reset dialog. Success and ordinary failures reach passwordResetLive as an Either. The too-early
 * code request error instead reaches confirmationCodeTimeoutLive as a locally built reset context
 * plus the wait time. The logic matches the registration view model apart from the use case, the
 * task name and the context type.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.reset;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.PasswordResetConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordResetUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;

public class PasswordResetViewModel extends BaseViewModel {
    public final PasswordResetUseCase passwordResetUseCase;
    /**
     * Holds no value until the first request ends, so observers are not called before then.
     */
    public final MutableLiveData<Either<ConfirmationContext>> passwordResetLive = new MutableLiveData<>();
    public final MutableLiveData<Pair<ConfirmationContext, Integer>> confirmationCodeTimeoutLive = new MutableLiveData<>();

    public PasswordResetViewModel(PasswordResetUseCase passwordResetUseCase) {
        this.passwordResetUseCase = passwordResetUseCase;
    }

    public void resetPassword(String login, String password) {
        // Registered with the base class under the name resetPassword, and the fragment reads
        // progress through the inherited getProgressLive.
        addTaskWithProgress("resetPassword", passwordResetUseCase.execute(PasswordResetUseCase.Params.forParams(login, password)), new SimpleDisposableObserver<ConfirmationContext>() {
            @Override
            public void onNext(ConfirmationContext data) {
                passwordResetLive.setValue(Either.success(data));
            }

            @Override
            public void onError(Throwable throwable) {
                // A non-BMP failure, or a BMP failure with no parsed error, yields null here and
                // takes the else branch.
                BmpApiError bmpApiError = (throwable instanceof BmpApiException) ? ((BmpApiException) throwable).getBmpApiError() : null;
                // 429002: a confirmation code was requested too recently, the error carries the remaining timeout
                if (bmpApiError != null && bmpApiError.getCode() == BmpErrorCode.AUTH_CONFIRMATION_CODE_REQUEST_TIMEOUT) {
                    // The failed call returned no context, so a reset context, not a registration
                    // one, is built from the captured login and password.
                    ConfirmationContext confirmationContext = new PasswordResetConfirmationContext();
                    confirmationContext.withMsisdn(login);
                    confirmationContext.withPassword(password);
                    // The cast reads the wait from the auth error, so for example a wait of 60
                    // gives the pair (context, 60).
                    confirmationCodeTimeoutLive.setValue(Pair.create(confirmationContext, ((BmpAuthError) bmpApiError).getTimeout()));
                } else {
                    passwordResetLive.setValue(Either.error(throwable));
                }
            }
        });
    }

    public LiveData<Either<ConfirmationContext>> getPasswordResetLive() {
        return passwordResetLive;
    }

    public MutableLiveData<Pair<ConfirmationContext, Integer>> getConfirmationCodeTimeoutLive() {
        return confirmationCodeTimeoutLive;
    }
}
