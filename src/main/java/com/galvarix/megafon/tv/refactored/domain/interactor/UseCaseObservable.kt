/*
 * Base for use cases that emit an Observable: a subclass builds the stream in run, and execute
 * wraps it so the work subscribes on the execution scheduler and results arrive on the
 * post-execution scheduler.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread

import io.reactivex.Observable

abstract class UseCaseObservable<Type, in Params>(val executionThread: ExecutionThread, val postExecutionThread: PostExecutionThread) {

    fun execute(params: Params): Observable<out Type> = run(params).applySchedulers()

    abstract fun run(params: Params): Observable<out Type>

    fun <T> Observable<T>.applySchedulers() =
            compose {
                it.subscribeOn(executionThread.scheduler)
                        .observeOn(postExecutionThread.scheduler)
            }

}
