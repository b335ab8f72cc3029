/*
 * Wraps AuthManager's callback-based confirmation-code calls in an Observable that emits one
 * Irrelevant value on success or a BmpApiException on failure. buildUseCaseObservable picks the
 * AuthManager call from Params.confirmationType and hands it a callbacks object bound to the
 * emitter. It registers the returned request monitor, so disposing the subscription cancels the
 * request. Because all work sits inside Observable.create, nothing is sent until subscription.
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

public class SendConfirmationCodeUseCase extends UseCaseParams<Irrelevant, SendConfirmationCodeUseCase.Params> {

    /**
     * Selects which AuthManager confirmation call receives the code; each constant maps to exactly
     * one call in buildUseCaseObservable.
     */
    public enum ConfirmationType {
        REGISTRATION,
        PASSWORD_RESET,
        PASSWORD_SET
    }

    public static final class Params {
        public final ConfirmationType confirmationType;
        public final String code;

        public Params(ConfirmationType confirmationType, String code) {
            this.confirmationType = confirmationType;
            this.code = code;
        }

        public static Params forParams(ConfirmationType confirmationType, String code) {
            return new Params(confirmationType, code);
        }
    }

    public SendConfirmationCodeUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread) {
        super(executionThread, postExecutionThread);
    }

    @Override
    public Observable<Irrelevant> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {

            // Adapts AuthManager's two outcomes to the emitter: onConfirmed emits then completes,
            // and processConfirmationError turns the API error into onError.
            final AuthManager.ConfirmationCallbacks confirmationCallbacks = new AuthManager.ConfirmationCallbacks() {
                @Override
                public void onConfirmed() {
                    emitter.onNext(Irrelevant.INSTANCE);
                    emitter.onComplete();
                }

                @Override
                public boolean processConfirmationError(BmpApiError error) {
                    // Skipping onError on a disposed emitter keeps RxJava from routing the error
                    // to its global error handler; both branches return true, so the error always
                    // counts as handled.
                    if (emitter.isDisposed()) {
                        return true; // assume 'processed'
                    } else {
                        emitter.onError(new BmpApiException(error));
                        return true;
                    }
                }
            };

            // Stays null only in the default branch, which none of the three enum constants
            // reaches.
            final IRequestMonitor requestMonitor;
            switch (params.confirmationType) {
                case REGISTRATION:
                    requestMonitor = AuthManager.get().confirmMsisdnRegistration(params.code, confirmationCallbacks);
                    break;
                case PASSWORD_RESET:
                    requestMonitor = AuthManager.get().confirmPasswordReset(params.code, confirmationCallbacks);
                    break;
                case PASSWORD_SET:
                    requestMonitor = AuthManager.get().confirmPasswordSet(params.code, confirmationCallbacks);
                    break;
                default:
                    requestMonitor = null;
                    break;
            }

            // Without the cancellable, disposing would leave the request running with its
            // callbacks still aimed at a finished emitter.
            if (requestMonitor != null) {
                emitter.setCancellable(requestMonitor::cancelCall);
            }
        });
    }
}
