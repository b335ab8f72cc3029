/*
 * Base ViewModel that keeps Rx subscriptions in a map keyed by string id and drives a shared
 * progress flag. Adding anything under an id first disposes what was stored under that id, so at
 * most one subscription per id is kept. onCleared disposes whatever remains. Tasks run with
 * progress raise a counter before subscribing and lower it in doFinally, and the flag stays true
 * until the counter reaches zero. Results go either to the caller's observer or, as Either success
 * or error, into a LiveData.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

open class BaseViewModel : ViewModel(), DisposableManager {

    private val progress = MutableLiveData<Boolean>()
    val progressLive: LiveData<Boolean>
        get() = progress

    // Task count for progress bar indication
    private val taskCount = AtomicInteger(0)
    /**
     * Entries leave the map only through cancel; onCleared disposes the entries but leaves them in
     * place.
     */
    private val namedDisposables = HashMap<String, Disposable>()

    init {
        progress.value = false
    }

    fun <T> addTaskWithProgress(
        taskId: String,
        observable: Observable<T>,
        observer: DisposableObserver<T>
    ) {
        disposableObserver(taskId, true, observable, observer)
    }

    fun <T> addTaskWithProgress(
        taskId: String,
        observable: Observable<T>,
        liveData: MutableLiveData<Either<T>>
    ) {
        disposableObserver(taskId, true, observable, liveData)
    }

    fun <T> addTask(
        taskId: String,
        observable: Observable<T>,
        observer: DisposableObserver<T>
    ) {
        disposableObserver(taskId, false, observable, observer)
    }

    @JvmName("addNamedDisposable") fun addDisposable(disposable: Disposable, id: String): Disposable {
        cancel(id)
        namedDisposables[id] = disposable
        return disposable
    }



    /**
     * Extension form of addNamedDisposable; it returns the receiver so calls can be chained.
     */
    override fun Disposable.addDisposable(id: String) = apply {
        cancel(id)
        namedDisposables[id] = this
    }

    fun Disposable.addTo(id: String) = addDisposable(id)

    override fun cancel(id: String) {
        namedDisposables.remove(id)?.let { d ->
            if (!d.isDisposed) {
                d.dispose()
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()

        // clean up Disposables
        namedDisposables.values.filter { !it.isDisposed }.forEach { d ->
            d.dispose()
        }
    }

    /**
     * Example: two tasks start, the count goes to 2 and the flag turns true; one ends and the
     * count is 1, so the flag stays true; the other ends, the count is 0 and the flag turns false.
     */
    fun incrementProgressTask() {
        taskCount.incrementAndGet()
        // Skips setting the value when it is already true, so observers are not sent a repeated
        // true.
        if (progress.value != true) {
            progress.value = true
        }
    }

    fun decrementProgressTask() {
        val count = taskCount.decrementAndGet()
        if (count == 0) {
            progress.value = false
        }
    }

    fun <T> disposableObserver(taskId: String, needProgress: Boolean, observable: Observable<T>,
                               liveData: MutableLiveData<Either<T>>) {
        disposableObserver(taskId, needProgress, observable, object: SimpleDisposableObserver<T>() {
            // postValue lets the result arrive from any thread.
            override fun onNext(realResponse: T & Any) {
                liveData.postValue(Either.success(realResponse))
            }

            override fun onError(throwable: Throwable) {
                liveData.postValue(Either.error(throwable))
            }
        })
    }

    fun <T> disposableObserver(taskId: String, needProgress: Boolean, observable: Observable<T>, observer: DisposableObserver<T>) {
        // This runs before the increment. If a progress task is replaced under the same id,
        // disposing it fires its doFinally. Example: the count goes 1 to 0, then this call raises
        // it back to 1, so the count stays balanced.
        cancel(taskId) // cancel any request before adding new Disposable

        if (needProgress) {
            incrementProgressTask()
        }

        // subscribeWith returns the observer itself, which is a Disposable, so it is what cancel
        // later disposes.
        namedDisposables[taskId] = observable
            .compose { c ->
                if (needProgress) {
                    c.doFinally { decrementProgressTask() }
                } else {
                    c
                }
            }
            .subscribeWith(observer)
    }
}
