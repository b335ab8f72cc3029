/*
 * Turns the backend's stream answer for a piece of content into something the player can use.
 * loadStreams fetches the stream info and picks the trailer or encrypted stream. It then either
 * returns a popup, resolves an external stream URL into config data through loadValvoroConfig, or
 * probes a direct stream with checkStreamUrl. loadCastStreams does a lighter version for casting,
 * with no probing. Both HTTP helpers call the shared OkHttp client synchronously on the execution
 * scheduler. They map status 451 bodies through parseLomoError and turn other status codes and
 * IOExceptions into a bare BmpApiException.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import android.net.Uri

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.ValvoroTvConfigResponse
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.model.entity.content.playback.LomoStreamCheckError
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.utils.JsonUtils

import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException

import okhttp3.Request

class LoadStreamsUseCase(private val contentRepository: ContentRepository,
                         private val executionThread: ExecutionThread,
                         postExecutionThread: PostExecutionThread): BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Resolves one playable source. The flatMap picks by priority: a popup wins over a Valvoro
     * stream URL, which wins over a direct stream. A direct stream is emitted only after its URL
     * for drm answers 200.
     */
    fun loadStreams(contentId: String, isTrailer: Boolean, drm: DrmType, forOffline: Boolean = false): Single<StreamData> {
        return contentRepository.getContentStreamsSingle(contentId, forOffline)
                .map {
                    // A missing body fails the whole chain with a bare BmpApiException.
                    val streamsInfo = it.body() ?: throw BmpApiException()

                    val vid4uStream = if (isTrailer) streamsInfo.trailerStream else streamsInfo.encryptedStream

                    val hlsStreamUrl = streamsInfo.externalStreams?.streamUrl

                    val popup = streamsInfo.popup

                    //TODO: Investigate why do we need this?
                    vid4uStream?.let { video ->
                        video.position = video.position * 1000
                    }

                    // Restriction is checked before the empty check, so a restricted answer fails
                    // with error 403000 even when a stream or popup is present.
                    if (streamsInfo.isPlaybackRestricted) {
                        throw BmpApiException(BmpApiError(403000))
                    }

                    // Fails only when all three sources are absent; any one of them is enough to
                    // go on.
                    if (vid4uStream == null && hlsStreamUrl == null && popup == null) {
                        throw BmpApiException()
                    }

                    // Keeps only the cookie's name=value part, so 'a=b; Path=/' becomes 'a=b'.
                    // Nothing is stored when there is no stream or no header.
                    it.headers().get("Set-Cookie")?.substringBefore(";")?.let { cookie ->
                        vid4uStream?.cookie = cookie
                    }

                    // Popup here is "register first" info and shouldn't be shown in case trailer is requested.
                    val filteredPopup = if (isTrailer && popup?.code == "popup_register_need") null else popup

                    // The external URL is wrapped with only streamUrl set; the flatMap below
                    // replaces it with config data.
                    StreamData(vid4uStream, hlsStreamUrl?.let { StreamData.ValvoroTvData(streamUrl = it) }, filteredPopup)
                }.flatMap {
                    when {
                        it.popup != null -> Single.just(it)
                        // The resolved data keeps only configData, so streamUrl is dropped once
                        // the config is loaded.
                        it.valvoroData?.streamUrl != null -> loadValvoroConfig(it.valvoroData.streamUrl)
                                .map({configData -> it.copy(valvoroData = StreamData.ValvoroTvData(configData = configData))})
                        // Emits the same StreamData once the URL probe completes; a null URL for
                        // this drm makes checkStreamUrl fail.
                        it.stream != null -> checkStreamUrl(it.stream.getUrlForDrm(drm)).toSingle { it }
                        else -> throw BmpApiException()
                    }
                }.subscribeOn(executionThread.scheduler)
    }

    fun loadCastStreams(contentId: String, isTrailer: Boolean): Single<VideoStreamInfo> {
        return contentRepository.getChromeCastContentStreams(contentId).map {
            val streamsInfo = it.body() ?: throw BmpApiException()
            val vid4uStream = if (isTrailer) streamsInfo.trailerStream else streamsInfo.encryptedStream

            //TODO: Investigate why do we need this?
            vid4uStream?.let { video ->
                video.position = video.position * 1000
            }

            // Unlike loadStreams, this stores the whole Set-Cookie value, attributes included.
            vid4uStream?.cookie = it.headers().get("Set-Cookie")

            // Here restriction matters only when no stream came back; a restricted answer that
            // still has a stream is returned.
            if (vid4uStream == null) {
                if (streamsInfo.isPlaybackRestricted) {
                    throw BmpApiException(BmpApiError(403000))
                } else {
                    throw BmpApiException()
                }
            } else {
                vid4uStream
            }
        }.subscribeOn(executionThread.scheduler)
    }

    fun checkStreamUrl(url: String?): Completable {
        // The request runs synchronously inside create and blocks the subscribing thread, which
        // subscribeOn below sets to the execution scheduler.
        return Completable.create {
            if (url == null) {
                it.tryOnError(BmpApiException())
            } else {
                try {
                    val request = Request.Builder().url(url).build()
                    val response = BmpRestClient.getOkHttpClient().newCall(request).execute()
                    // The body is read before the code is checked so that a 451 answer can be
                    // parsed; it is null when there is no body.
                    val responseBodyString = response.body()?.string()

                    when (response.code()) {
                        200 -> it.onComplete()
                        // tryOnError, unlike onError, drops the error instead of routing it to the
                        // global handler if the subscriber has already disposed.
                        451 -> it.tryOnError(BmpApiException(parseLomoError(responseBodyString)))
                        else -> {
                            it.tryOnError(BmpApiException())
                        }
                    }
                } catch (e: IOException) {
                    it.tryOnError(BmpApiException())
                }
            }
        }.subscribeOn(executionThread.scheduler)
    }

    fun loadValvoroConfig(externalStreamUrl: String): Single<ValvoroTvConfigData> {
        return Single.create<ValvoroTvConfigData> {
            try {
                val request = Request.Builder().url(externalStreamUrl).build()
                val response = BmpRestClient.getOkHttpClient().newCall(request).execute()
                val responseBodyString = response.body()?.string()

                // The body is parsed before the status is checked, so configUrl may come from an
                // error body, yet success below still demands a 200.
                val responseConfig = JsonUtils.fromJson(responseBodyString, ValvoroTvConfigResponse::class.java)

                val configUrl = responseConfig?.configUrl
                val indexAndChunksHost = configUrl?.let { url -> Uri.parse(url) }?.getQueryParameter("cdn_domain")

                when {
                    response.code() == 200 && configUrl != null -> it.onSuccess(ValvoroTvConfigData(configUrl, indexAndChunksHost))
                    response.code() == 451 -> it.tryOnError(BmpApiException(parseLomoError(responseBodyString)))
                    else -> {
                        it.tryOnError(BmpApiException())
                    }
                }
            } catch (e: IOException) {
                it.tryOnError(BmpApiException())
            }
        }.subscribeOn(executionThread.scheduler)
    }

    /**
     * Returns null when the JSON yields nothing, and the caller then builds a BmpApiException with
     * a null error; otherwise it copies the error type's code and message.
     */
    fun parseLomoError(json: String?): BmpApiError? {
        with(JsonUtils.fromJson(json, LomoStreamCheckError::class.java)) {
            return this?.let {
                BmpApiError(it.type.code).apply {
                    message = it.type.message
                }
            }
        }
    }

    /**
     * loadStreams acts on at most one of these sources, chosen by the priority given above, though
     * the others may still be set.
     */
    data class StreamData(val stream: VideoStreamInfo?, val valvoroData: ValvoroTvData?, val popup: Popup?) {
        data class ValvoroTvData(val streamUrl: String? = null, val configData: ValvoroTvConfigData? = null)
    }
}
