/*
 * Turns the callback-based phone login in AuthManager into an Observable. The body of
 * Observable.create starts the login with the login and password from Params and passes the
 * outcome to the emitter. A successful login emits one Irrelevant marker and completes, and a
 * login error becomes a BmpApiException error. The request monitor returned by the login call is
 * registered with the emitter, so disposing the subscription cancels the call.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Irrelevant;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;

import io.reactivex.Observable;

public class PasswordLoginUseCase extends UseCaseParams<Irrelevant, PasswordLoginUseCase.Params> {

    public final AuthManager authManager;

    public PasswordLoginUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, AuthManager authManager) {
        super(threadExecutor, postExecutionThread);
        this.authManager = authManager;
    }

    @Override
    public Observable<Irrelevant> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // The create body runs once per subscription, so each subscriber starts its own login
            // request, and nothing is sent until someone subscribes.
            IRequestMonitor requestMonitor = authManager.loginMsisdn(params.login, params.password, new AuthManager.LoginCallbacks() {
                @Override
                public void onLoggedIn() {
                    emitter.onNext(Irrelevant.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public boolean processLoginError(BmpApiError apiError) {
                    // After disposal the error is dropped instead of emitted, because RxJava would
                    // otherwise pass an undeliverable error to its global error handler.
                    if (emitter.isDisposed()) {
                        return true;
                    }
                    emitter.onError(new BmpApiException(apiError));
                    return true;
                }
            });
            // RxJava also runs this cancellable when the emitter completes or fails, so cancelCall
            // is invoked after success or error as well as on dispose.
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
