/*
 * Turns OkHttp's callback-based enqueue into a suspending call. The coroutine waits until the
 * callback resumes it with the response or the I/O error, and cancelling the coroutine cancels the
 * HTTP call.
 */
package com.galvarix.megafon.tv.refactored.extension

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend inline fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                // A failure that arrives after cancellation is dropped, because the continuation
                // has already finished.
                if (!continuation.isCancelled) continuation.resumeWithException(e)
            }
        })
        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (ex: Throwable) {
                //Ignore cancel exception
            }
        }
    }
}
