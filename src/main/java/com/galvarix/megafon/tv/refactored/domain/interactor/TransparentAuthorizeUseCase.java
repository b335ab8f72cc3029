/*
 * Runs AuthManager's transparent authorization and emits its boolean result once before
 * completing. Unlike SendConfirmationCodeUseCase, it takes its AuthManager instance through the
 * constructor rather than from AuthManager.get(). Disposal cancels the call through the returned
 * request monitor.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;

import io.reactivex.Observable;

public class TransparentAuthorizeUseCase extends UseCaseParams<Boolean, TransparentAuthorizeUseCase.Params> {

    public static final class Params {}

    public final AuthManager authManager;

    public TransparentAuthorizeUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread,
                                       AuthManager authManager) {
        super(executionThread, postExecutionThread);
        this.authManager = authManager;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // Whatever result AuthManager reports is passed on, so false arrives as a normal
            // value, not as an error.
            IRequestMonitor requestMonitor = authManager.performTransparentAuth(result -> {
                emitter.onNext(result);
                emitter.onComplete();
            });

            emitter.setCancellable(requestMonitor::cancelCall);
        });
    }
}
