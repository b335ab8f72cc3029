/*
 * Turns DeviceTrafficChecker's asynchronous traffic check into an Observable that emits the
 * check's boolean result once and completes, or completes empty if the request is cancelled.
 * Disposing the subscription cancels the underlying call through the returned request monitor.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;

import io.reactivex.Observable;

public class TrafficCheckUseCase extends UseCaseParams<Boolean, TrafficCheckUseCase.Params> {

    /**
     * Empty marker type; the traffic check takes no input.
     */
    public static final class Params {}

    public TrafficCheckUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread) {
        super(executionThread, postExecutionThread);
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            IRequestMonitor requestMonitor = DeviceTrafficChecker.getInstance()
                    .performTrafficCheck(new DeviceTrafficChecker.ITrafficCheckCallback() {
                @Override
                public void onCheckCompleted(boolean hasTraffic) {
                    emitter.onNext(hasTraffic);
                    emitter.onComplete();
                }

                // Completing with no value means subscribers see neither true nor false after a
                // cancellation.
                @Override
                public void onRequestCancelled() {
                    emitter.onComplete();
                }
            });

            emitter.setCancellable(requestMonitor::cancelCall);
        });
    }
}
