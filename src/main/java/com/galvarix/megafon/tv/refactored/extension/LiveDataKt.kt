/*
 * Builds and adapts LiveData: zipping two sources into pairs, re-emitting the current value,
 * creating plain or event LiveData with an optional initial value, and dropping repeated values.
 * zipLiveDataWith keeps the latest value of each source in local variables that both source
 * observers share.
 */
package com.galvarix.megafon.tv.refactored.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2

/**
 * Combines two [LiveData] objects into one that emits a pair of their latest values once both are non-null
 */
fun <A, B> zipLiveDataWith(a: LiveData<A>, b: LiveData<B>): MutableLiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    var lastA: A? = null
    var lastB: B? = null

    // Emits only while both latest values are non-null; after that, each change of either source
    // emits a new pair.
    fun update() {
        val localLastA = lastA
        val localLastB = lastB
        if (localLastA != null && localLastB != null) {
            result.value = Pair(localLastA, localLastB)
        }
    }

    result.addSource(a) {
        lastA = it
        update()
    }
    result.addSource(b) {
        lastB = it
        update()
    }
    return result
}

infix fun <A, B> LiveData<A>.zipWith(b: LiveData<B>) = zipLiveDataWith(this, b)

/**
 * Assigning the same value again still dispatches it to active observers; the value setter
 * requires the main thread.
 */
fun <T> MutableLiveData<T>.notifyContentChanged() {
    value = value
}

/**
 * A null default leaves the LiveData unset, so observers get nothing until the first assignment.
 */
fun <T> liveDataOf(defValue: T? = null): MutableLiveData<T> = MutableLiveData<T>().apply {
    defValue?.let { value = it }
}

fun <T> liveEventOf(defValue: T? = null): SingleLiveEvent2<T> = SingleLiveEvent2<T>().apply {
    defValue?.let { value = it }
}

fun <T> liveBehaviorEventOf(defValue: T? = null): SingleBehaviorLiveEvent<T> = SingleBehaviorLiveEvent<T>().apply {
    defValue?.let { value = it }
}

fun <T> distinctLiveDataOf(liveData: LiveData<T>): LiveData<T> = Transformations.distinctUntilChanged(liveData)
