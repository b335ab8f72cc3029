/*
 * Turns AuthManager's callback-based password set into an Observable. Subscribing starts the
 * request with the login and password from Params. When the confirmation code has been sent, one
 * ConfirmationContext is emitted and the stream completes. An API error becomes a BmpApiException
 * error. The monitor returned by AuthManager is bound to the emitter so that disposal cancels the
 * call.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;

import io.reactivex.Observable;

public class PasswordSetUseCase extends UseCaseParams<ConfirmationContext, PasswordSetUseCase.Params> {

    public final AuthManager authManager;

    public PasswordSetUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, AuthManager authManager) {
        super(threadExecutor, postExecutionThread);
        this.authManager = authManager;
    }

    @Override
    public Observable<ConfirmationContext> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // The request starts only on subscription, and each subscription starts a separate
            // request.
            IRequestMonitor requestMonitor = authManager.startPasswordSet(params.login, params.password, new AuthManager.SetPasswordCallbacks() {
                @Override
                public void onConfirmationCodeSent(ConfirmationContext confirmationContext) {
                    emitter.onNext(confirmationContext);
                    // The single context is followed at once by completion, so nothing further
                    // reaches the subscriber.
                    emitter.onComplete();
                }

                @Override
                public boolean processSetPasswordError(BmpApiError apiError) {
                    // Skipping onError after disposal avoids RxJava routing the error to its
                    // global undeliverable-error handler.
                    if (emitter.isDisposed()) {
                        return true;
                    }
                    emitter.onError(new BmpApiException(apiError));
                    return true;
                }
            });
            // The emitter runs this cancellable on termination as well as on disposal, so
            // cancelCall follows every outcome.
            emitter.setCancellable(requestMonitor::cancelCall);
        });
    }

    public static final class Params {
        public final String login;
        public final String password;

        public Params(String login, String password) {
            this.login = login;
            this.password = password;
        }

        public static Params forParams(String login, String password) {
            return new Params(login, password);
        }
    }
}
