/*
 * Runs the password-set use case for a login and password and turns its outcome into LiveData for
 * the dialog. The request is registered through the inherited addTaskWithProgress under the name
 * "setPassword". Each emitted ConfirmationContext becomes a success Either. An error whose BMP
 * code is AUTH_CONFIRMATION_CODE_REQUEST_TIMEOUT goes to a separate LiveData as a (context,
 * timeout) pair. Any other error becomes an error Either on passwordSetLive.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.set;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.PasswordSetConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordSetUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;

public class PasswordSetViewModel extends BaseViewModel {
    public final MutableLiveData<Either<ConfirmationContext>> passwordSetLive = new MutableLiveData<>();
    public final MutableLiveData<Pair<ConfirmationContext, Integer>> confirmationCodeTimeoutLive = new MutableLiveData<>();
    public final PasswordSetUseCase passwordSetUseCase;

    public PasswordSetViewModel(PasswordSetUseCase passwordSetUseCase) {
        this.passwordSetUseCase = passwordSetUseCase;
    }

    /**
     * The anonymous observer captures login and password, so the timeout branch can build a
     * context from the same values the request was sent with.
     */
    public void setPassword(String login, String password) {
        addTaskWithProgress(
                "setPassword",
                passwordSetUseCase.execute(PasswordSetUseCase.Params.forParams(login, password)),
                new SimpleDisposableObserver<ConfirmationContext>() {

                    @Override
                    public void onNext(ConfirmationContext confirmationContext) {
                        passwordSetLive.setValue(Either.success(confirmationContext));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwables that are not BmpApiException yield null here and always take
                        // the error-Either path.
                        BmpApiError bmpApiError = e instanceof BmpApiException ? ((BmpApiException) e).getBmpApiError() : null;
                        if (bmpApiError != null && bmpApiError.getCode() == BmpErrorCode.AUTH_CONFIRMATION_CODE_REQUEST_TIMEOUT) {
                            // все еще действует код проверки на указанный номер
                            ConfirmationContext context = new PasswordSetConfirmationContext();
                            // The timeout error carries no context of its own, so one is built
                            // from the request: the login becomes the MSISDN.
                            context.withMsisdn(login);
                            context.withPassword(password);
                            // For this cast to succeed, errors carrying this code must be
                            // BmpAuthError instances.
                            confirmationCodeTimeoutLive.setValue(Pair.create(context, ((BmpAuthError) bmpApiError).getTimeout()));
                        } else {
                            // Errors of other BMP codes go here too, and the fragment splits them
                            // again by whether a BmpApiError is present.
                            passwordSetLive.setValue(Either.error(e));
                        }
                    }
                }
        );
    }

    public LiveData<Either<ConfirmationContext>> getPasswordSetLive() {
        return passwordSetLive;
    }

    public MutableLiveData<Pair<ConfirmationContext, Integer>> getConfirmationCodeTimeoutLive() {
        return confirmationCodeTimeoutLive;
    }
}
