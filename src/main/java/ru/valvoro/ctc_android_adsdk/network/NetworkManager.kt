/*
 * Sends HTTP requests through one shared OkHttp client whose DNS lookup runs on its own
 * single-thread executor with a 10-second limit. getData runs the request on the IO dispatcher and
 * hands back the body text as a Deferred. touch fires the request in GlobalScope and closes the
 * response without reading it. Both can rewrite the URL with toHttpsScheme before building the
 * request.
 */
package ru.valvoro.ctc_android_adsdk.network

import android.net.Uri
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

object NetworkManager {

    val DNS = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            // A fresh executor for each lookup; the finally block shuts it down on every path, so
            // no worker thread outlives the call.
            val executor = Executors.newSingleThreadExecutor()

            val future = executor.submit(Callable { InetAddress.getAllByName(hostname).toList() })
            try {
                // Blocks the OkHttp calling thread for up to 10,000 ms; any failure or timeout
                // falls through to the empty list at the end, which leaves OkHttp with no address
                // to connect to.
                val result = future.get(10000L, TimeUnit.MILLISECONDS)
                executor.shutdown()
                return result
            } catch (ex: UnknownHostException) {
            } catch (ex: TimeoutException) {
                if (!(future.isCancelled && future.isDone)) {
                    // Interrupts the resolving thread so it does not keep running after the
                    // timeout.
                    future.cancel(true)
                }
            } catch (ignored: Exception) {
            } finally {
                executor.shutdown()
            }
            return emptyList()
        }
    }

    /**
     * The 5,000 ms connect timeout counts only after DNS, which may itself take up to 10,000 ms.
     */
    val client = OkHttpClient.Builder()
        .dns(DNS)
        .connectTimeout(5000L, TimeUnit.MILLISECONDS)
        .build()

    fun getData(urlStr: String, forceHttps: Boolean, userAgent: String): Deferred<String> {
        return GlobalScope.async(Dispatchers.IO) {
            val url = if (forceHttps) {
                urlStr.toHttpsScheme()
            } else {
                urlStr
            }

            val request = Request.Builder()
                .url(url)
                .header("User-Agent", userAgent)
                .build()

            // execute() blocks this IO thread; a missing body yields "", and exceptions reach
            // whoever awaits the Deferred.
            client.newCall(request).execute().body()?.string() ?: ""
        }
    }

    fun touch(uri: Uri, forceHttps: Boolean, userAgent: String) {
        if (Uri.EMPTY != uri) {
            // With no dispatcher given, this launch runs on Dispatchers.Default.
            GlobalScope.launch {
                val url = if (forceHttps) {
                    uri.toString().toHttpsScheme()
                } else {
                    uri.toString()
                }
                try {
                    val request = Request.Builder()
                        .url(url)
                        .header("User-Agent", userAgent)
                        .build()

                    // Closing releases the connection; the body is never read.
                    client.newCall(request).execute().close()
                } catch (e: java.lang.Exception) {
                    "Request error for uri: $uri\n${e.message}"
                }
            }
        }
    }

    fun String.toHttpsScheme(): String {
        return replaceFirst("http://", "https://")
    }
}
