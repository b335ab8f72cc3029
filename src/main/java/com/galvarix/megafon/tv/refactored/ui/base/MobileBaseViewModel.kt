/*
 * Turns a content request into single-shot UI events that open the player, show a popup or report
 * a stream error. loadPlaybackData picks DRM through DrmInteractor and loads streams through
 * LoadStreamsUseCase. It then opens the player at once, shows a popup that blocks playback, or
 * parks a PlayerOpenData in pendingPlayerOpenData and shows a popup. Calling checkStream after
 * that popup validates the parked URL and releases it. The offline, trailer-sausage and promo
 * paths build PlayerOpenData directly, and failures from both network steps go through
 * handleStreamCheckError.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.service.OfflineStorage
import com.galvarix.megafon.tv.utils.ResHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.HttpURLConnection

import timber.log.Timber

class MobileBaseViewModel(
        private val loadStreamsUseCase: LoadStreamsUseCase,
        private val drmInteractor: DrmInteractor
) : BaseViewModel() {

    /**
     * Set only by the third branch of loadPlaybackData and cleared when a new load starts or
     * checkStream succeeds. A failed check leaves it in place, so checkStream can be retried with
     * the same data.
     */
    private var pendingPlayerOpenData: PlayerOpenData? = null

    /**
     * Each event is handed out as the same object by the getters below, so observers see every
     * value posted here.
     */
    private val livePlayerOpenData: SingleLiveEvent2<PlayerOpenData> = liveEventOf()
    private val livePopup: SingleLiveEvent2<PopupData> = liveEventOf()
    private val livePendingPlaybackPopup: SingleLiveEvent2<PopupData> = liveEventOf()
    private val livePlaybackForbiddenError: SingleLiveEvent2<Unit> = liveEventOf()
    private val liveStreamError: SingleLiveEvent2<Int> = liveEventOf()

    /**
     * Precondition: contentLoadData.loadContentId must be non-null, otherwise the !! throws here
     * before any request is made. The result reaches the UI only through one of the events or
     * handleStreamCheckError, never as a return value.
     */
    fun loadPlaybackData(contentLoadData: ContentLoadData, showParentalRating: Boolean) {
        pendingPlayerOpenData = null

        val isTrailer = contentLoadData is ContentLoadData.PreviewVideo.Trailer

        // The same DrmMode supplies drm.drm for the request and for picking the stream URL, and
        // the whole object goes into PlaybackData.
        val drm = drmInteractor.getDrm(isTrailer)

        val streamDisposable = loadStreamsUseCase.loadStreams(
                contentId = contentLoadData.loadContentId!!,
                isTrailer = isTrailer,
                drm = drm.drm
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ streamData ->
                    val stream = streamData.stream
                    val valvoroData = streamData.valvoroData
                    val popup = streamData.popup
                    // Null when the response has no stream. The URL falls back to an empty string
                    // if the stream has none for this DRM. isLive is true only for a Program with
                    // a null programId.
                    val playbackData: PlaybackData? = stream?.let {
                        PlaybackData(
                                url = it.getUrlForDrm(drm.drm) ?: "",
                                drmMode = drm,
                                cookie = it.cookie,
                                assetFileId = it.assetFileId,
                                initialSeek = it.position,
                                isLive = contentLoadData is ContentLoadData.Program
                                        && contentLoadData.programId == null
                        )
                    }
                    // No popup means open immediately; here playbackData can still be null if
                    // neither a stream nor valvoro data came back.
                    if (popup == null) {
                        livePlayerOpenData.value = PlayerOpenData(
                                contentLoadData = contentLoadData,
                                playbackData = playbackData.takeIf {
                                    // Valvoro data takes precedence: when it is present,
                                    // playbackData and stream are dropped and the player gets only
                                    // valvoroData.
                                    valvoroData == null
                                },
                                valvoroData = valvoroData,
                                showParentalRating = showParentalRating,
                                stream = stream.takeIf { valvoroData == null }
                        )
                    } else if (playbackData == null && valvoroData == null) {
                        // A popup with nothing playable: only the popup is shown and nothing is
                        // parked, so a later checkStream does nothing.
                        livePopup.value = PopupData(popup, isTrailer)
                    } else {
                        // Playback waits until the popup is confirmed, see checkStream()
                        pendingPlayerOpenData = PlayerOpenData(
                                contentLoadData = contentLoadData,
                                playbackData = playbackData.takeIf { valvoroData == null },
                                valvoroData = valvoroData,
                                showParentalRating = showParentalRating,
                                stream = stream.takeIf { valvoroData == null }
                        )
                        // Playable data plus a popup: the open is deferred, and the UI is expected
                        // to call checkStream once the popup is accepted.
                        livePendingPlaybackPopup.value = PopupData(popup, isTrailer)
                    }
                }, {
                    // Load failures share the mapping used for check failures, so the UI gets the
                    // same forbidden or string-id events either way.
                    handleStreamCheckError(it)
                })

        // Registered under a tag with BaseViewModel, which owns the subscription from here on.
        addDisposable(streamDisposable, "loadPlaybackData")
    }

    /**
     * Returns silently when nothing is pending, e.g. after a direct open or a blocking popup. On
     * success the parked data is emitted and then cleared.
     */
    fun checkStream() {
        val openData = pendingPlayerOpenData ?: return

        val streamUrl = openData.playbackData?.url
        val valvoroUrl = openData.valvoroData?.streamUrl

        // A valvoro URL is checked instead of the stream URL, never both.
        val checkStreamDisposable = if (valvoroUrl != null) {
            // Only the valvoro config is fetched; the stream URL is not checked on this path,
            // which matches loadPlaybackData nulling playbackData whenever valvoroData exists.
            loadStreamsUseCase.loadValvoroConfig(valvoroUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The valvoro data sent to the player is replaced by one built from the
                        // loaded config.
                        livePlayerOpenData.value = openData.copy(
                                valvoroData = LoadStreamsUseCase.StreamData.ValvoroTvData(
                                        configData = it
                                )
                        )

                        // Cleared after emitting, so a second checkStream call becomes a no-op.
                        pendingPlayerOpenData = null
                    }, {
                        handleStreamCheckError(it)
                    })
        } else {
            // streamUrl is null when playbackData is null, and it is passed through unchanged.
            loadStreamsUseCase.checkStreamUrl(url = streamUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        livePlayerOpenData.value = openData
                        pendingPlayerOpenData = null
                    }, {
                        handleStreamCheckError(it)
                    })
        }

        addDisposable(checkStreamDisposable, "checkStream")
    }

    /**
     * Needs no network: the NEX player gets a path derived from storageRelativePath, and EXO gets
     * the asset id as its url. Pending data is left untouched.
     */
    fun loadOfflinePlaybackData(offlineAsset: OfflineVideoAsset, contentLoadData: ContentLoadData) {
        val offlineContentId = when (offlineAsset.playerType) {
            PlayerType.NEX -> OfflineStorage.getOfflineContentInfoPath(offlineAsset.storageRelativePath)
            PlayerType.EXO -> offlineAsset.id
        }

        val playbackData = PlaybackData(
                url = offlineContentId,
                drmMode = DrmMode(offlineAsset.drmType, offlineAsset.softwareDrm),
                cookie = offlineAsset.cookie,
                assetFileId = offlineAsset.assetFileId,
                widevineOfflineKey = offlineAsset.widevineOfflineKey,
                initialBitrate = offlineAsset.bitrate,
                isOffline = true,
                isLive = false
        )

        // Parental rating is always requested offline, and useOfflineExo is set only on this path.
        livePlayerOpenData.value = PlayerOpenData(
                contentLoadData = contentLoadData,
                playbackData = playbackData,
                valvoroData = null,
                showParentalRating = true,
                useOfflineExo = offlineAsset.playerType == PlayerType.EXO
        )
    }

    /**
     * The caller supplies ready PlaybackData; nothing is loaded or checked, and no parental rating
     * is shown.
     */
    fun loadTrailersSausagePlaybackData(contentData: ContentLoadData.PreviewVideo.TrailerSausage, playbackData: PlaybackData) {
        livePlayerOpenData.value = PlayerOpenData(
                contentLoadData = contentData,
                playbackData = playbackData,
                valvoroData = null,
                showParentalRating = false
        )
    }

    /**
     * The URL comes from a string resource, so this needs no stream loading or DRM.
     */
    fun loadSmartTvPromoPlaybackData() {
        livePlayerOpenData.value = PlayerOpenData(
                contentLoadData = ContentLoadData.PreviewVideo.SmartTvPromo(),
                playbackData = PlaybackData(
                        url = ResHelper.getString(R.string.smart_promo_video_url),
                        isSmartTvPromo = true
                ),
                valvoroData = null,
                showParentalRating = false
        )
    }

    /**
     * A 403 error class takes priority and raises the forbidden event. Otherwise the code picks a
     * message, e.g. 451010 posts stream_load_error_geo_block. Any non-BmpApiException, or an
     * unlisted code, gives stream_load_error_unknown.
     */
    fun handleStreamCheckError(it: Throwable) {
        Timber.w(it)

        val bmpApiError =
                (it as? BmpApiException)?.bmpApiError

        if (bmpApiError != null) {
            Timber.w(bmpApiError.message)

            if (bmpApiError.getErrorClass() == HttpURLConnection.HTTP_FORBIDDEN) {
                livePlaybackForbiddenError.value = Unit
            } else {
                liveStreamError.value = when (bmpApiError.code) {
                    451001 -> R.string.stream_load_error_general_block
                    451010 -> R.string.stream_load_error_geo_block
                    451020 -> R.string.stream_load_error_proxy_block
                    else -> R.string.stream_load_error_unknown
                }
            }
        } else {
            liveStreamError.value = R.string.stream_load_error_unknown
        }
    }

    fun getLivePlayerOpenData() = livePlayerOpenData

    fun getLivePopup() = livePopup

    fun getLivePendingPlaybackPopup() = livePendingPlaybackPopup

    fun getLivePlaybackForbiddenError() = livePlaybackForbiddenError

    fun getLiveStreamError() = liveStreamError

    /**
     * isTrailer is carried alongside the popup for the UI.
     */
    class PopupData(
            val popup: Popup,
            val isTrailer: Boolean
    )

    /**
     * A data class, so checkStream can copy it and swap only valvoroData. From loadPlaybackData,
     * playbackData and stream are non-null only when valvoroData is null.
     */
    data class PlayerOpenData(
            val contentLoadData: ContentLoadData,
            val playbackData: PlaybackData?,
            val valvoroData: LoadStreamsUseCase.StreamData.ValvoroTvData?,
            val showParentalRating: Boolean,
            val stream: VideoStreamInfo? = null,
            val useOfflineExo: Boolean? = null
    )
}
