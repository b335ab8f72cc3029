/*
 * Base for use cases that return a Single: subclasses implement run, and callers go through
 * execute, which moves subscription to the execution scheduler and result handling to the
 * post-execution scheduler.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread

import io.reactivex.Single

abstract class UseCaseSingle<Type, in Params>(val executionThread: ExecutionThread, val postExecutionThread: PostExecutionThread) {

    fun execute(params: Params): Single<out Type> = run(params).applySchedulers()

    abstract fun run(params: Params): Single<out Type>

    fun <T> Single<T>.applySchedulers() =
        compose {
            it.subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
        }
}
