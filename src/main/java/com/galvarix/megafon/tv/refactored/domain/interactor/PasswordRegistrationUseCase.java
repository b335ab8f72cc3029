/*
 * Turns AuthManager's callback-based phone registration into an Observable. When a subscriber
 * arrives, the registration starts with the login and password from Params. When the confirmation
 * code has been sent, the resulting ConfirmationContext is emitted once and the stream completes.
 * An API error surfaces as a BmpApiException. Disposing the subscription cancels the request
 * through the monitor that the registration call returns.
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

public class PasswordRegistrationUseCase extends UseCaseParams<ConfirmationContext, PasswordRegistrationUseCase.Params> {

    public final AuthManager authManager;

    public PasswordRegistrationUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, AuthManager authManager) {
        super(threadExecutor, postExecutionThread);
        this.authManager = authManager;
    }

    @Override
    public Observable<ConfirmationContext> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // Because this runs inside create, every new subscription sends its own registration
            // request.
            IRequestMonitor requestMonitor = authManager.startMsisdnRegistration(params.login, params.password, new AuthManager.SetPasswordCallbacks() {
                @Override
                public void onConfirmationCodeSent(ConfirmationContext confirmationContext) {
                    emitter.onNext(confirmationContext);
                    // Completing right after the single item ends the stream, so the context is
                    // the only value a subscriber receives.
                    emitter.onComplete();
                }

                @Override
                public boolean processSetPasswordError(BmpApiError apiError) {
                    // Errors that arrive after disposal are ignored, so RxJava does not report
                    // them to its global handler as undeliverable.
                    if (emitter.isDisposed()) {
                        return true;
                    }
                    emitter.onError(new BmpApiException(apiError));
                    return true;
                }
            });
            // The cancellable is also run by RxJava when the emitter terminates, not only when a
            // subscriber disposes.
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
