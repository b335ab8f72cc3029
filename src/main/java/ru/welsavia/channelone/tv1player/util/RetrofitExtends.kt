/*
 * Adapts Retrofit's asynchronous enqueue into suspend functions. Each extension suspends the
 * coroutine, enqueues the call, and resumes from the callback with either a result or an
 * exception. Both normalise network failures the same way: a SocketTimeoutException becomes
 * HttpRequestException(504), an UnknownHostException becomes HttpRequestException(404), and any
 * other throwable is passed on unchanged.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Returns only the body. A 2xx response without a body fails with a plain Exception("Empty data").
 * A non-2xx response fails with an HttpRequestException carrying its status, for example 500.
 */
suspend fun <T : Any> Call<T>.await(): T {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        continuation.resumeWithException(Exception("Empty data"))
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpRequestException(response.code()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    continuation.resumeWithException(HttpRequestException(504))
                } else if (t is UnknownHostException) {
                    continuation.resumeWithException(HttpRequestException(404))
                } else {
                    continuation.resumeWithException(t)
                }
            }
        })
    }
}

/**
 * Returns the whole Response for 2xx codes without checking the body, so a caller can read headers
 * or accept an empty body. Non-2xx codes still fail with HttpRequestException.
 */
suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(
                call: Call<T>,
                response: Response<T>
            ) {
                if (response.isSuccessful) {
                    continuation.resume(response)
                } else {
                    continuation.resumeWithException(HttpRequestException(response.code()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    continuation.resumeWithException(HttpRequestException(504))
                } else if (t is UnknownHostException) {
                    continuation.resumeWithException(HttpRequestException(404))
                } else {
                    continuation.resumeWithException(t)
                }
            }
        })
    }
}
