/*
 * Turns AuthManager's callback-based password reset into an Observable. On subscription it starts
 * the reset with the login and password from Params. When the confirmation code has been sent, the
 * context for confirming the reset is emitted once and the stream completes. An API error is
 * turned into a BmpApiException. The request monitor is tied to the emitter, so disposing the
 * subscription cancels the call.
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

public class PasswordResetUseCase extends UseCaseParams<ConfirmationContext, PasswordResetUseCase.Params> {

    public final AuthManager authManager;

    public PasswordResetUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, AuthManager authManager) {
        super(threadExecutor, postExecutionThread);
        this.authManager = authManager;
    }

    @Override
    public Observable<ConfirmationContext> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // The reset request is sent when a subscriber arrives, and a second subscription sends
            // a second request.
            IRequestMonitor requestMonitor = authManager.startPasswordReset(params.login, params.password, new AuthManager.SetPasswordCallbacks() {
                @Override
                public void onConfirmationCodeSent(ConfirmationContext confirmationContext) {
                    emitter.onNext(confirmationContext);
                    // Completing right after the single emission means subscribers receive exactly
                    // one context on success.
                    emitter.onComplete();
                }

                @Override
                public boolean processSetPasswordError(BmpApiError apiError) {
                    // Once disposed, the error is dropped rather than emitted, which keeps RxJava
                    // from forwarding it to the global error handler.
                    if (emitter.isDisposed()) {
                        return true;
                    }
                    emitter.onError(new BmpApiException(apiError));
                    return true;
                }
            });
            // RxJava disposes this cancellable on completion or error too, so cancelCall also runs
            // after the request finishes.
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
