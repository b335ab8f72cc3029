/*
 * Asks AuthManager whether a phone number is registered and turns the callback answer into an
 * Observable of one MsisdnState. Each success callback emits one state and then completes. A check
 * error becomes a BmpApiException. Disposing the subscription calls cancelCall on the object that
 * checkMsisdn returns, so a pending check is cancelled along with it.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;

import io.reactivex.Observable;

public class CheckMsisdnUseCase extends UseCaseParams<CheckMsisdnUseCase.MsisdnState, CheckMsisdnUseCase.Params> {

    public CheckMsisdnUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread) {
        super(executionThread, postExecutionThread);
    }

    @Override
    public Observable<MsisdnState> buildUseCaseObservable(final Params params) {
        // The check starts inside create, so each subscriber starts its own request, and nothing
        // is sent before subscription.
        return Observable.create(emitter ->
                emitter.setCancellable(AuthManager.get().checkMsisdn(
                        params.msisdn,
                        new AuthManager.CheckLoginCallbacks() {
                            @Override
                            public void onRegistered() {
                                emitter.onNext(MsisdnState.REGISTERED);
                                emitter.onComplete();
                            }

                            @Override
                            public void onRegisteredWithoutPassword() {
                                emitter.onNext(MsisdnState.REGISTERED_WITHOUT_PASSWORD);
                                emitter.onComplete();
                            }

                            // When isMegafon is true the result is NOT_REGISTERED_MEGAFON, and
                            // otherwise it is NOT_REGISTERED.
                            @Override
                            public void onNotRegistered(boolean isMegafon) {
                                emitter.onNext(
                                        isMegafon
                                                ? MsisdnState.NOT_REGISTERED_MEGAFON
                                                : MsisdnState.NOT_REGISTERED
                                );
                                emitter.onComplete();
                            }

                            @Override
                            public boolean processCheckError(BmpApiError error) {
                                // No error is emitted once the subscriber is disposed, because
                                // RxJava 2 sends such errors to the global error handler. True is
                                // returned in both branches.
                                if (emitter.isDisposed()) {
                                    return true;
                                }
                                emitter.onError(new BmpApiException(error));
                                return true;
                            }
                        }
                )::cancelCall)
        );
    }

    /**
     * There are four outcomes, one for each success callback case.
     */
    public enum MsisdnState {
        REGISTERED, REGISTERED_WITHOUT_PASSWORD, NOT_REGISTERED, NOT_REGISTERED_MEGAFON
    }

    /**
     * An immutable holder for the number to check. forMsisdn is the same as calling the
     * constructor.
     */
    public final static class Params {
        public final String msisdn;

        public Params(String msisdn) {
            this.msisdn = msisdn;
        }

        public static Params forMsisdn(String msisdn) {
            return new Params(msisdn);
        }
    }
}
