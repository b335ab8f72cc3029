/*
 * trackEvent builds a request from the holder, adding a User-Agent header when one is set. It
 * enqueues the request on one shared OkHttpClient, so each call returns at once.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.welsavia.channelone.tv1player.util.Loggi
import java.io.IOException

/**
 * Sends each tracking URL as a GET in the background; the answer is only logged.
 */
internal object ValvoroTrackingNetworkClient {

    private val client = OkHttpClient()

    fun trackEvent(holder: ValvoroTrackingHolder) {
        val request = try {
            Request.Builder().url(holder.trackingUrl).apply {
                holder.userAgent?.let { header("User-Agent", it) }
            }.build()
        } catch (e: IllegalArgumentException) {
            // Request.Builder rejects a malformed URL with IllegalArgumentException; the event is
            // logged and dropped.
            Loggi.e("TRACKING_URL_ERROR ${holder.eventName}: ${holder.trackingUrl}", e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Loggi.w("TRACKING_ERROR ${holder.eventName}", e)
            }

            override fun onResponse(call: Call, response: Response) {
                Loggi.d("TRACKING ${holder.eventName} ${response.code()}")
                // Closing the response frees its connection; the body is never read.
                response.close()
            }
        })
    }
}
