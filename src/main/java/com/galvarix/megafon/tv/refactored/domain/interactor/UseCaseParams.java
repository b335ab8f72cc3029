/*
 * Base for use cases that take a Params object and produce an Observable of T; subclasses supply
 * buildUseCaseObservable, and callers use execute.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor;

import io.reactivex.Observable;

public abstract class UseCaseParams<T, Params> extends BaseInteractor {

    public UseCaseParams(ExecutionThread executionThread, PostExecutionThread postExecutionThread) {
        super(executionThread, postExecutionThread);
    }

    /**
     * Passes the built stream through BaseInteractor's applySchedulers; use cases that compose
     * others call buildUseCaseObservable directly to avoid a second set.
     */
    public Observable<T> execute(Params params) {
        return applySchedulers(buildUseCaseObservable(params));
    }

    public abstract Observable<T> buildUseCaseObservable(Params params);
}
