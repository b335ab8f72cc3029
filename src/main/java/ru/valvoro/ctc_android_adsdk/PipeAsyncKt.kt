/*
 * Starts a GlobalScope coroutine that returns single(condition) applied to the collection's
 * iterator.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <U, T : Collection<Deferred<U>>> pipeAsync(collection: T, condition: suspend(U) -> Boolean) = GlobalScope.async { collection.iterator().single(condition) }
