/*
 * Turns a single callback-style result into a suspending await. A producer calls emmit or
 * emmitThrow, and a coroutine suspended in await receives the result. If the result comes first,
 * it is kept in the breakaway fields and handed over as soon as await runs. If await runs first,
 * its continuation is stored and resumed directly.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class Promise<T> {

    // Hold a value or error emitted before anyone awaits it
    var breakawayValue: BreakawayValue<T>? = null
    var breakawayThrowable: BreakawayValue<Throwable>? = null

    var continuation: CancellableContinuation<T>? = null

    fun emmit(item: T) {
        if (continuation == null) {
            breakawayValue = BreakawayValue(item)
        } else {
            // Once the continuation has been resumed or cancelled it is inactive, so a later emit
            // is dropped instead of resuming it a second time.
            if (continuation?.isActive == false) return
            continuation?.resume(item)
        }
    }

    fun emmitThrow(e: Throwable) {
        if (continuation == null) {
            breakawayThrowable = BreakawayValue(e)
        } else {
            if (continuation?.isActive == false) return
            continuation?.resumeWithException(e)
        }
    }

    suspend fun await(): T = coroutineScope {
        return@coroutineScope try {
            suspendCancellableCoroutine { cont ->
                continuation = cont
                if (!cont.isActive) {
                    return@suspendCancellableCoroutine
                }

                // A stored error wins over a stored value. With neither stored, the coroutine
                // stays suspended until emmit or emmitThrow resumes the saved continuation.
                if (breakawayThrowable == null) {
                    breakawayValue?.let {
                        cont.resume(it.value)
                    }
                } else {
                    cont.resumeWithException(breakawayThrowable!!.value)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }


    data class BreakawayValue<T>(val value: T)

}
