/*
 * Gives interactors extensions that run Observable, Single and Completable work on the execution
 * scheduler and deliver results on the post-execution scheduler.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor.common

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

open class BaseInteractor(private val executionThread: ExecutionThread,
                          private val postExecutionThread: PostExecutionThread) {

    /**
     * subscribeOn sets where the upstream work runs, and observeOn then switches the downstream
     * callbacks, so subscribers see results on the post-execution scheduler.
     */
    fun <T> Observable<T>.applySchedulers() = this
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)

    fun <T> Single<T>.applySchedulers() = this
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)

    fun Completable.applySchedulers() =
            this.subscribeOn(executionThread.scheduler)
                    .observeOn(postExecutionThread.scheduler)!!

}
