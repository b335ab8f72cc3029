/*
 * Sends HTTP requests through one shared OkHttpClient with a time-capped DNS resolver and a
 * 5-second connect timeout. getData returns a response body as text through a Deferred the caller
 * awaits. touch sends a request and discards the reply. Both can switch the URL to https first,
 * and both run in GlobalScope, outside any caller's lifecycle.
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

internal object NetworkManagerImpl {

    // Resolves the host on a separate thread and gives up with an empty result after 10 seconds
    private val DNS = object : Dns{
        override fun lookup(hostname: String): List<InetAddress> {
            // Each lookup gets its own executor, and the finally block shuts it down whatever the
            // outcome.
            val service = Executors.newSingleThreadExecutor()
            // getAllByName blocks, so it runs on the executor and the caller bounds the wait with
            // get's timeout.
            var future = service.submit(Callable { InetAddress.getAllByName(hostname).toList() })
            try { return future.get(10000, TimeUnit.MILLISECONDS) }
            catch (e: UnknownHostException) { return emptyList() }
            catch (e: TimeoutException) {
                if (!future.isCancelled || !future.isDone)
                    future.cancel(true)
            }
            catch (e: Exception) { }
            finally { service.shutdown() }
            // Reached after a timeout or any other failure, so the resolver returns an empty list
            // instead of throwing.
            return emptyList()
        }
    }

    /**
     * Built once when the object initializes, so every request shares this resolver and connection
     * pool.
     */
    private val client = with(OkHttpClient.Builder()) {
        dns(DNS)
        connectTimeout(5000, TimeUnit.MILLISECONDS)
        build()
    }

    suspend fun getData(urlStr: String, forceHttps: Boolean): Deferred<String> {
        return GlobalScope.async(Dispatchers.IO) {
            val url = if (forceHttps) urlStr.toHttpsScheme() else urlStr
            val request = Request.Builder().url(url).build()
            // execute blocks, which is why this runs on Dispatchers.IO; its exceptions are not
            // caught here and are rethrown when the Deferred is awaited.
            val response = client.newCall(request).execute()
            return@async response.body()?.string() ?: ""
        }
    }

    fun touch(uri: Uri, forceHttps: Boolean) {
        // An empty Uri has nothing to request, so no coroutine starts.
        if (Uri.EMPTY == uri) return
        GlobalScope.launch {
            val uriStr = if (forceHttps) uri.toString().toHttpsScheme() else uri.toString()
            try {
                val request = Request.Builder().url(uriStr).build()
                // Only sending the request matters, and close releases the response; any failure,
                // including an invalid URL from Request.Builder, is swallowed.
                client.newCall(request).execute().close()
            } catch (e: Exception) { }
        }
    }
}
