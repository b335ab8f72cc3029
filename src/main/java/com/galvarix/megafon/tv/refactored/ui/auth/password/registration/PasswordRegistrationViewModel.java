/*
 * Runs the registration request for a login and password and turns its outcome into two LiveData
 * streams that the registration dialog observes. A success, or any ordinary failure, goes to
 * passwordRegistrationLive as an Either. The one error code meaning a code was requested too soon
 * goes instead to confirmationCodeTimeoutLive, paired with a locally built registration context
 * and the wait time, so the dialog can still move on to code entry.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.registration;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.RegistrationConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordRegistrationUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;

public class PasswordRegistrationViewModel extends BaseViewModel {
    public final PasswordRegistrationUseCase passwordRegistrationUseCase;
    /**
     * Holds no value until the first request finishes, so observers are not called before then.
     */
    public final MutableLiveData<Either<ConfirmationContext>> passwordRegistrationLive = new MutableLiveData<>();
    public final MutableLiveData<Pair<ConfirmationContext, Integer>> confirmationCodeTimeoutLive = new MutableLiveData<>();

    public PasswordRegistrationViewModel(PasswordRegistrationUseCase passwordRegistrationUseCase) {
        this.passwordRegistrationUseCase = passwordRegistrationUseCase;
    }

    public void passwordRegistration(String login, String password) {
        // Handed to the base class's addTaskWithProgress under this name, and the fragment shows
        // progress from the inherited getProgressLive.
        addTaskWithProgress("passwordRegistration", passwordRegistrationUseCase.execute(PasswordRegistrationUseCase.Params.forParams(login, password)), new SimpleDisposableObserver<ConfirmationContext>() {
            @Override
            public void onNext(ConfirmationContext data) {
                passwordRegistrationLive.setValue(Either.success(data));
            }

            @Override
            public void onError(Throwable throwable) {
                // Non-BMP failures and BMP failures without a parsed error both leave this null
                // and fall to the else branch.
                BmpApiError bmpApiError = (throwable instanceof BmpApiException) ? ((BmpApiException) throwable).getBmpApiError() : null;
                // 429002: a confirmation code was requested too recently, the error carries the remaining timeout
                if (bmpApiError != null && bmpApiError.getCode() == BmpErrorCode.AUTH_CONFIRMATION_CODE_REQUEST_TIMEOUT) {
                    // A failed call returns no context, so one is built from the captured login
                    // and password for the confirmation step.
                    ConfirmationContext confirmationContext = new RegistrationConfirmationContext();
                    confirmationContext.withMsisdn(login);
                    confirmationContext.withPassword(password);
                    confirmationCodeTimeoutLive.setValue(Pair.create(confirmationContext, ((BmpAuthError) bmpApiError).getTimeout()));
                } else {
                    passwordRegistrationLive.setValue(Either.error(throwable));
                }
            }
        });
    }

    public LiveData<Either<ConfirmationContext>> getPasswordRegistrationLive() {
        return passwordRegistrationLive;
    }

    /**
     * Exposed as MutableLiveData, unlike the registration stream, so callers can also set it.
     */
    public MutableLiveData<Pair<ConfirmationContext, Integer>> getConfirmationCodeTimeoutLive() {
        return confirmationCodeTimeoutLive;
    }
}
