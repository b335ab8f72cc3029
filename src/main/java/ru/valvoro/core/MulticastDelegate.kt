/*
 * Broadcasts one invocation to registered delegates held only through weak references, so
 * registering does not keep a delegate alive.
 */
package ru.valvoro.core

import java.lang.ref.WeakReference

class MulticastDelegate<T> {

    private val weakDelegates: ArrayList<WeakReference<T>> = arrayListOf()

    fun addDelegate(delegate: T) {
        weakDelegates.add(delegate.weak())
    }

    operator fun invoke(invocation: (delegate: T) -> Unit) {
        // Drop delegates that have already been garbage-collected
        weakDelegates.retainAll { it.get() != null }

        weakDelegates.forEach {
            // A delegate collected after the purge above is skipped.
            val delegate = it.get() ?: return@forEach
            invocation.invoke(delegate)
        }
    }
}
