/*
 * Requests a fresh confirmation code by one of two paths, chosen by Params.onlyMsisdnAuth. With
 * the flag set, it repeats the phone-only registration through the content repository and emits
 * the response body. Without it, an Observable.create wrapper picks the registration,
 * password-reset or password-set request from the confirmation type, and passes either the new
 * ConfirmationContext or a BmpApiException to the emitter. The contentRepository field is used
 * only on the phone-only path; the other path obtains its AuthManager from the static get.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnLoginCredentials;

import io.reactivex.Observable;

import retrofit2.Response;

public class ResendConfirmationCodeUseCase extends UseCaseParams<ConfirmationContext, ResendConfirmationCodeUseCase.Params> {

    public final ContentRepository contentRepository;

    public ResendConfirmationCodeUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<ConfirmationContext> buildUseCaseObservable(Params params) {
        if (params.onlyMsisdnAuth) {
            // The phone number is taken from the existing confirmation context, and the second
            // credential argument is null, as in RegisterByOnlyMsisdnUseCase.
            return contentRepository.registerMsisdnOnly(new MsisdnLoginCredentials(params.confirmationContext.getMsisdn(), null))
                    .map(Response::body);
        } else {
            return Observable.create(emitter -> {
                // One callback object serves all three confirmation types, so success and error
                // handling stay the same whichever request is chosen.
                AuthManager.SetPasswordCallbacks callbacks = new AuthManager.SetPasswordCallbacks() {
                    @Override
                    public void onConfirmationCodeSent(ConfirmationContext confirmationContext) {
                        emitter.onNext(confirmationContext);
                        emitter.onComplete();
                    }

                    @Override
                    public boolean processSetPasswordError(BmpApiError apiError) {
                        // Errors arriving after disposal are dropped, so RxJava does not send them
                        // to its global handler.
                        if (emitter.isDisposed()) {
                            return true;
                        }
                        emitter.onError(new BmpApiException(apiError));
                        return true;
                    }
                };

                // The monitor stays null if the type matches none of the cases; then no request is
                // sent and the Observable neither emits nor terminates. A null confirmationType
                // makes the switch throw NullPointerException, which create delivers as an error.
                IRequestMonitor requestMonitor = null;
                switch (params.confirmationType) {
                    case REGISTRATION:
                        requestMonitor = AuthManager.get().requestNewRegistrationConfirmationCode(params.confirmationContext, callbacks);
                        break;
                    case PASSWORD_RESET:
                        requestMonitor = AuthManager.get().requestNewPassResetConfirmationCode(params.confirmationContext, callbacks);
                        break;
                    case PASSWORD_SET:
                        requestMonitor = AuthManager.get().requestNewPassSetConfirmationCode(params.confirmationContext, callbacks);
                        break;
                }
                // The guard keeps setCancellable from receiving a method reference on a null
                // monitor, which would throw.
                if (requestMonitor != null) {
                    emitter.setCancellable(requestMonitor::cancelCall);
                }

            });
        }
    }

    public static final class Params {
        /**
         * Read only when onlyMsisdnAuth is false; the enum type is nested in
         * SendConfirmationCodeUseCase.
         */
        public final SendConfirmationCodeUseCase.ConfirmationType confirmationType;
        /**
         * Used on both paths: it supplies the msisdn on the phone-only path and is passed to
         * AuthManager on the other.
         */
        public final ConfirmationContext confirmationContext;
        public final boolean onlyMsisdnAuth;

        public Params(SendConfirmationCodeUseCase.ConfirmationType confirmationType, ConfirmationContext confirmationContext, boolean onlyMsisdnAuth) {
            this.confirmationType = confirmationType;
            this.confirmationContext = confirmationContext;
            this.onlyMsisdnAuth = onlyMsisdnAuth;
        }

        public static Params forParams(SendConfirmationCodeUseCase.ConfirmationType confirmationType, ConfirmationContext confirmationContext, boolean onlyMsisdnAuth) {
            return new Params(confirmationType, confirmationContext, onlyMsisdnAuth);
        }
    }
}
