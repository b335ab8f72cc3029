/*
 * Builds the information needed to start a live stream by trying lists of fallback API URLs and
 * handing the combined result to a listener. requestLiveStreamInfo first runs the proxy-type block
 * check. It then fetches the HLS session, the stream list and the advert concurrently, each
 * request running on the IO dispatcher. processFinalResult merges the three results through
 * LiveInfoStreamMapper. Each fetch polls its own queue and moves to the next URL on failure, and
 * every in-flight Call is kept in activeCalls so that cancelActiveCall can stop both coroutines
 * and network requests.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException
import com.dorsaren.sdk.TeleportSDK

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.await
import ru.welsavia.channelone.tv1player.util.StringUtils

/**
 * Provides live stream info built from the stream list, HLS session, advert and proxy type API responses
 */
class LiveStreamInfoProvider(
    retrofit: Retrofit,
    liveStreamApiDataSource: LiveStreamApiDataSource,
    val apiMustacheResolver: ApiMustacheResolver?,
    val teleportSDK: TeleportSDK?
) : CoroutineScope {

    /**
     * Set by requestLiveStreamInfo and read by every fetch method, so those methods must not run
     * before it has been set.
     */
    lateinit var listener: LiveStreamPlaylistListener

    /**
     * Parent of every coroutine launched here; once cancelActiveCall cancels it, later launches in
     * this scope start already cancelled.
     */
    val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val liveStreamApi = retrofit.create(LiveStreamApi::class.java)
    val proxyTypeApi = retrofit.create(ProxyTypeApi::class.java)

    /**
     * URLs are removed with poll as they are tried, so each URL is attempted at most once per
     * provider instance.
     */
    val proxyTypeQueue = CollectionUtils.createValidQueue(liveStreamApiDataSource.proxyTypeUrls)
    val streamApiUrlsQueue =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiUrl, liveStreamApiDataSource.apiUrls)
    val apiHlsUrlsQueue =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiHlsUrl, liveStreamApiDataSource.apiHlsUrls)
    val apiAdUrlsQueue =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiAdUrl, liveStreamApiDataSource.apiAdUrls)

    /**
     * Copy-on-write lets cancelActiveCall iterate while IO threads add and remove calls
     * concurrently.
     */
    val activeCalls: MutableList<Call<*>?> = CopyOnWriteArrayList()

    fun requestLiveStreamInfo(listener: LiveStreamPlaylistListener) {
        this.listener = listener

        // An empty list queue at the start reports API1UN, while running out of URLs during
        // fetching reports API1NW instead.
        if (streamApiUrlsQueue.isEmpty()) {
            listener.onError(ErrorId.API1UN)
            return
        }

        launch {
            // The block check finishes before any other request starts; when it returns true, the
            // listener has already received PTB.
            val shouldStop = checkUserIsBlocking()
            if (shouldStop) return@launch

            // The three requests run concurrently and are awaited in order, so a slow session
            // request delays reading the others.
            val hlsSessionJob = async { getLiveStreamSession() }
            val liveStreamListJob = async { getLiveStreamList() }
            val advertStreamJob = async { getAdvertStream() }

            val sessionUrl = hlsSessionJob.await()
            // A null list means every list URL failed, which already reported API1NW, or the call
            // was cancelled; no further callback is sent. The session and advert are optional and
            // may be null.
            val listStream = liveStreamListJob.await() ?: return@launch
            val advertStream = advertStreamJob.await()

            processFinalResult(sessionUrl, listStream, advertStream)
        }
    }

    /**
     * Cancelling the job first stops the coroutines; cancelling the calls makes their pending
     * await throw, which the fetchers turn into null through the isCanceled checks.
     */
    fun cancelActiveCall() {
        job.cancel()
        activeCalls.forEach {
            it?.cancel()
        }

        activeCalls.clear()
    }

    fun processFinalResult(
        session: LiveStreamSession?,
        listStream: LiveStreamList,
        advertStream: AdvertStream?
    ) {
        // The mapper signals bad input with IllegalArgumentException: a StreamFormatInfoException
        // carries its own error id, and any other such exception becomes LS.
        try {
            val info = LiveInfoStreamMapper.map(
                session = session,
                liveStreamList = listStream,
                advertStream = advertStream,
                apiMustacheResolver = apiMustacheResolver ?: ApiMustacheResolver(),
                teleportSDK = teleportSDK
            )
            listener.onComplete(info)
        } catch (e: IllegalArgumentException) {
            if (e is StreamFormatInfoException) {
                listener.onError(e.errorId)
            } else {
                listener.onError(ErrorId.LS)
            }
        }
    }

    suspend fun getLiveStreamSession(): LiveStreamSession? {
        if (apiHlsUrlsQueue.isEmpty()) {
            Loggi.w("HLS_SESSION api error: queue of urls is null or empty")
            return null
        }

        // A null poll result or a null substituted URL skips straight to the next queued URL.
        val hlsUrl = apiHlsUrlsQueue.poll()?.let {
            StringUtils.replaceMustachesInUrl(it, apiMustacheResolver)
        } ?: return getLiveStreamSession()

        // Every failure branch recurses and consumes one URL per attempt. For example, with three
        // URLs where the first two return a blank session, the third response is returned; if all
        // three fail, the empty-queue check returns null.
        return withContext(Dispatchers.IO) {
            val activeCall = liveStreamApi.getLiveStreamSession(hlsUrl)
            activeCalls.add(activeCall)
            try {
                val session = activeCall.await()
                activeCalls.remove(activeCall)
                if (session.session.isNullOrBlank()) {
                    Loggi.w("GET_HLS_SESSION_ERROR, url is: $hlsUrl")
                    getLiveStreamSession()
                } else {
                    session
                }
            } catch (e: HttpRequestException) {
                activeCalls.remove(activeCall)
                listener.onSecondaryApiRequestHttpErrorCode(e.code, hlsUrl, e)
                getLiveStreamSession()
            } catch (e: MalformedJsonException) {
                activeCalls.remove(activeCall)
                listener.onSecondaryApiParseResponseError(hlsUrl, e)
                getLiveStreamSession()
            } catch (e: Exception) {
                activeCalls.remove(activeCall)
                // A cancelled call ends the retry chain instead of trying the next URL.
                if (activeCall.isCanceled) return@withContext null
                Loggi.w("GET_HLS_SESSION_ERROR, url is: $hlsUrl")
                getLiveStreamSession()
            }
        }
    }

    /**
     * Unlike the other fetchers, running out of URLs here is reported as an error, because the
     * stream list is required.
     */
    suspend fun getLiveStreamList(): LiveStreamList? {
        if (streamApiUrlsQueue.isEmpty()) {
            Loggi.e("GET_STREAM_INFO_ERROR: queue of urls is empty")
            listener.onError(ErrorId.API1NW)
            return null
        }

        val url = streamApiUrlsQueue.poll()?.let {
            StringUtils.replaceMustachesInUrl(it, apiMustacheResolver)
        } ?: return getLiveStreamList()

        return withContext(Dispatchers.IO) {
            val activeCall = liveStreamApi.getStreamList(url)
            activeCalls.add(activeCall)
            try {
                val stream = activeCall.await()
                activeCalls.remove(activeCall)
                stream
            } catch (e: Exception) {
                activeCalls.remove(activeCall)
                if (activeCall.isCanceled) return@withContext null
                Loggi.e("GET_STREAM_INFO_ERROR, url is: $url")
                getLiveStreamList()
            }
        }
    }

    suspend fun getAdvertStream(): AdvertStream? {
        if (apiAdUrlsQueue.isEmpty()) {
            Loggi.w("AD_INFO_ERROR: queue of urls is empty")
            return null
        }

        val url = apiAdUrlsQueue.poll()?.let {
            StringUtils.replaceMustachesInUrl(it, apiMustacheResolver)
        } ?: return getAdvertStream()

        return withContext(Dispatchers.IO) {
            val activeCall = liveStreamApi.getAdvertisingForLiveSteaming(url)
            activeCalls.add(activeCall)
            try {
                val advert = activeCall.await()
                activeCalls.remove(activeCall)

                // A response that parses but is not valid is handled like a failed request and the
                // next URL is tried.
                if (advert.isValid()) advert else {
                    listener.onAdsConfigFetchError(url)
                    getAdvertStream()
                }
            } catch (e: Exception) {
                activeCalls.remove(activeCall)
                if (activeCall.isCanceled) return@withContext null
                listener.onAdsConfigFetchError(url)
                getAdvertStream()
            }
        }
    }

    /**
     * true -> shouldn't play
     */
    suspend fun checkUserIsBlocking(): Boolean {
        // An empty queue means not blocked, which is also the result once every proxy-type URL has
        // failed, so playback then goes ahead.
        if (proxyTypeQueue.isEmpty()) {
            return false
        }

        val url: String = proxyTypeQueue.poll()?.let {
            StringUtils.replaceMustachesInUrl(it, apiMustacheResolver)
        } ?: return checkUserIsBlocking()

        return withContext(Dispatchers.IO) {
            val activeCall = proxyTypeApi.getProxyType(url)
            activeCalls.add(activeCall)
            try {
                val proxyTypeItem = activeCall.await()
                activeCalls.remove(activeCall)
                // A response without a blockUser value is not treated as an answer; the next URL
                // is tried.
                val blockUser = proxyTypeItem.proxyTypeResult?.blockUser
                if (blockUser != null) {
                    if (blockUser) {
                        listener.onError(ErrorId.PTB)
                        return@withContext true
                    } else {
                        return@withContext false
                    }
                } else {
                    checkUserIsBlocking()
                }
            } catch (e: HttpRequestException) {
                activeCalls.remove(activeCall)
                listener.onSecondaryApiRequestHttpErrorCode(e.code, url, e)
                checkUserIsBlocking()
            } catch (e: MalformedJsonException) {
                Loggi.e("Cant parse json", e)
                listener.onSecondaryApiParseResponseError(url, e)
                checkUserIsBlocking()
            } catch (e: Exception) {
                activeCalls.remove(activeCall)
                Loggi.e("PROXY_TYPE_FETCH_ERROR", e)
                checkUserIsBlocking()
            }
        }
    }

    /**
     * onComplete and onError report the final outcome, while the other callbacks report per-URL
     * failures and may fire several times first. onSecondaryApiRequestHttpErrorCode,
     * onSecondaryApiParseResponseError and onAdsConfigFetchError run on the IO dispatcher,
     * onComplete runs on the main dispatcher, and onError can arrive on either.
     */
    interface LiveStreamPlaylistListener {

        fun onSecondaryApiRequestHttpErrorCode(
            httpErrorCode: Int,
            apiUrl: String,
            e: Throwable
        )

        fun onSecondaryApiParseResponseError(
            apiUrl: String,
            e: Throwable
        )

        fun onAdsConfigFetchError(url: String)

        fun onComplete(liveStreamInfo: LiveStreamInfo)

        fun onError(errorType: ErrorId)
    }
}
