/*
 * Base class for a player's content source: it stages stream data, validates it, and publishes the
 * result, playback state, errors and one-shot UI commands through LiveData for observers.
 * Subclasses supply loadContentData, setPlaybackOptions and real loadStreams logic. Staged data
 * goes in through the pending setters, and checkStream turns it into either livePlaybackData or
 * liveValvoroConfigData. The player reports back through processPlayState, updatePosition and
 * updateDuration, which drive the progress flag, a 30-second timer that calls setPlaybackOptions,
 * the scrobbling helper and the Vigo data. The private isContentEnd flag blocks play requests and
 * pause-time position saving until a seek or a stream error clears it.
 */
package com.galvarix.megafon.tv.refactored.player

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.analytics.VigoData
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.player.vigo.VigoDataProvider
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

abstract class BaseContentSources<T : ContentLoadData>(
    disposableManager: DisposableManager,
    val contentRepository: ContentRepository,
    val loadStreamsUseCase: LoadStreamsUseCase
) : DisposableManager by disposableManager, VigoDataProvider {

    val livePlaybackData: MutableLiveData<PlaybackData> = liveDataOf()
    val liveValvoroConfigData: MutableLiveData<ValvoroTvConfigData?> = liveDataOf()

    /**
     * Lazy, so it can refer to liveMainOverlayVisible even though that property is declared below;
     * observers only get a value when the visibility actually changes.
     */
    val liveDistinctMainOverlayVisible: LiveData<Boolean> by lazy {
        Transformations.distinctUntilChanged(liveMainOverlayVisible)
    }
    val liveAnalyticsData: MutableLiveData<PlaybackAnalyticsData?> = liveDataOf()
    val liveMainOverlayVisible: MutableLiveData<Boolean> by lazy {
        liveDataOf(false)
    }
    val livePopup: SingleLiveEvent2<Popup?> = liveEventOf()
    val livePendingPlaybackPopup: SingleLiveEvent2<Popup?> = liveEventOf()
    val livePlaybackForbiddenError: SingleLiveEvent2<Unit?> = liveEventOf()
    val liveStreamError: SingleLiveEvent2<Int?> = liveEventOf()

    val liveFailure: MutableLiveData<String?> = liveDataOf()
    val liveProgress: MutableLiveData<Boolean?> = liveDataOf()

    val currentPosition: MutableLiveData<Long?> = liveDataOf()
    val duration: MutableLiveData<Long?> = liveDataOf()
    val livePlay: SingleLiveEvent2<Unit?> = liveEventOf()
    val livePause: SingleLiveEvent2<Unit?> = liveEventOf()
    val liveSeek: SingleLiveEvent2<Long?> = liveEventOf()
    val liveClosePlayer: SingleLiveEvent2<Unit?> = liveEventOf()
    val liveParentalRating: SingleBehaviorLiveEvent<String?> = liveBehaviorEventOf()

    var forward10Count = 0
    var rewind10Count = 0

    val scrobblingHelper: ScrobblingHelperV2

    open val canOpenNextContent: Boolean = false
    open val canOpenPreviousContent: Boolean = false

    /**
     * The setter points the scrobbling helper and analytics at the new content before storing it;
     * isTrailer is true only for ContentLoadData.PreviewVideo, and null clears the content id and
     * analytics.
     */
    var contentLoadData: T? = null
        set(value) {
            scrobblingHelper.contentId = value?.loadContentId
            scrobblingHelper.isTrailer = value is ContentLoadData.PreviewVideo
            liveAnalyticsData.value = value?.analyticsData
            field = value
        }

    private var pendingPlaybackData: PlaybackData? = null
    private var pendingValvoroData: LoadStreamsUseCase.StreamData.ValvoroTvData? = null
    private var pendingContentLoadData: T? = null
    private var successDrmSessionReportDisposable: Disposable? = null
    private var overrideDrmDisposable: Disposable? = null
    var isDrmOverridden = false
    var isDrmChanging = false

    /**
     * The JVM getter is renamed so it does not clash with the getVigoData override on the next
     * line.
     */
    @get:JvmName("vigoData") var vigoData: VigoData? = null
    override fun getVigoData() = vigoData

    var showParentalRating: Boolean = false

    var currentStream: VideoStreamInfo? = null

    var isPlayerErrorReinit: Boolean = false

    var bufferingEndReported: Boolean = false

    var isPlaying: Boolean = false
        private set

    private var isContentEnd: Boolean = false



    /**
     * Position as a fraction of duration. For example, 30000 of 120000 gives 0.25. It is null when
     * either value is missing, or when the ratio falls outside 0..1, such as a position past the
     * end or a 0/0 NaN.
     */
    val currentWatchedRate: Float?
        get() {
            val pos = currentPosition.value ?: return null
            val dur = duration.value ?: return null
            val rate = (pos.toFloat() / dur)

            return if (rate >= 0f && rate <= 1f) rate else null
        }

    /**
     * Cleared by onSeek and handleStreamCheckError; set by onContentEnd.
     */
    fun setContentEnd(update: Boolean) {
        isContentEnd = update
    }

    init {
        val socketServer = AppInstance.getServiceLocator().socketServer
        // The helper shares the currentPosition LiveData. It must exist before any contentLoadData
        // assignment, because the setter writes to it.
        scrobblingHelper = ScrobblingHelperV2(socketServer, currentPosition)
    }

    /**
     * Registers the disposable under a tag through the delegated DisposableManager, so it can
     * later be cancelled by that tag.
     */
    @JvmName("addTaggedDisposable") fun addDisposable(disposable: Disposable, id: String) = disposable.addDisposable(id)

    /**
     * The three pending setters only stage data; nothing is published until checkStream succeeds
     * with it.
     */
    fun setPendingPlaybackData(data: PlaybackData?) {
        pendingPlaybackData = data
    }

    fun setPendingValvoroData(data: LoadStreamsUseCase.StreamData.ValvoroTvData?) {
        pendingValvoroData = data
    }

    fun setPendingContentLoadData(data: T?) {
        pendingContentLoadData = data
    }

    fun setOverrideDrmDisposable(value: Disposable?) {
        overrideDrmDisposable = value
    }

    fun setSuccessDrmSessionReportDisposable(value: Disposable?) {
        successDrmSessionReportDisposable = value
    }

    abstract fun loadContentData(
        contentLoadData: ContentLoadData,
        playbackData: PlaybackData? = null,
        valvoroConfigData: ValvoroTvConfigData? = null,
        initialSeek: Int? = null
    )

    /**
     * Buffering shows progress. Playing starts the options timer and clears progress and failure.
     * Stopped and paused stop the timer. Other states only refresh the buffering flag and dispose
     * the DRM disposables, as every state does.
     */
    open fun processPlayState(playbackState: PlaybackStateCompat) {
        when (playbackState.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                liveProgress.value = true
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                isPlaying = true
                startPlaybackOptionsTimer()
                liveProgress.value = false
                liveFailure.value = null
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                isPlaying = false
                stopPlaybackOptionsTimer()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                isPlaying = false
                // After content end, the paused position is not saved and progress is left as it
                // is.
                if (!isContentEnd) {
                    currentPosition.value?.let(::setPlaybackOptions)
                    liveProgress.value = false
                }
                stopPlaybackOptionsTimer()
                liveFailure.value = null
            }
        }

        // Any state report, even a repeated buffering one, disposes both DRM-related
        // subscriptions.
        overrideDrmDisposable?.dispose()

        successDrmSessionReportDisposable?.dispose()

        // Updated last, so it reflects only the state just reported.
        isBuffering = playbackState.state == PlaybackStateCompat.STATE_BUFFERING
    }

    private var isBuffering = false

    fun isBuffering(): Boolean {
        return isBuffering
    }

    open fun onPlayerSelfPause() {}
    open fun onPlayerSelfResume(): Boolean = true

    open fun onContentEnd() {
        // The duration divided by 1000 is reported as the stop point; for example, 125000 becomes
        // 125. Nothing is reported if the duration is unknown.
        duration.value?.let { scrobblingHelper.onPlaybackStop(it / 1000) }
        isContentEnd = true
        liveClosePlayer.value = Unit
    }

    open fun updateDuration(longDuration: Long) {
        // Zero or negative durations become null, so currentWatchedRate and the seek clamp treat
        // the duration as unknown.
        val mappedDuration = if (longDuration > 0L) longDuration else null
        duration.value = mappedDuration

        vigoData?.duration = mappedDuration
    }

    open fun updatePosition(longPosition: Long) {
        // Check current position
        val mappedPosition = if (longPosition < 0L) null else longPosition
        currentPosition.value = mappedPosition

        scrobblingHelper.isPositionUnknown = false

        vigoData?.currentPosition = mappedPosition
    }

    abstract fun setPlaybackOptions(updated: Long)

    open fun onPlay() {
        // After content end, play requests are ignored until onSeek or a stream error clears the
        // flag.
        if (!isContentEnd)
            livePlay.value = Unit
    }

    open fun onPause() {
        livePause.value = Unit
    }

    open fun onSeek(value: Long) {
        isContentEnd = false
        // Clamped to 0..duration. With a 60000 duration, 70000 becomes 60000 and -500 becomes 0.
        // With no known duration, the range is 0..0, so every seek goes to 0.
        val correctValue = value.coerceIn(0L, duration.value ?: 0L)
        setPlaybackOptions(correctValue)
        liveSeek.value = correctValue
    }

    open fun loadStreams(
        contentLoadData: T,
        initialSeek: Int? = null,
        ignorePopup: Boolean = false,
        isPauseOnStart: Boolean = false
    ) {
        // The base version only raises the progress flag; subclasses are expected to do the
        // loading.
        liveProgress.value = true
    }

    /**
     * The valvoro URL takes priority over the pending playback URL. Without pending content load
     * data nothing is checked. Pending fields are cleared only on success, so after an error the
     * same pending data can be checked again.
     */
    fun checkStream() {
        // Pending values are copied to locals, so the callbacks publish the data captured now even
        // if the setters change the fields meanwhile.
        val playbackData = pendingPlaybackData
        val pendingValvoroData = pendingValvoroData
        val valvoroUrl = pendingValvoroData?.streamUrl
        val loadData = pendingContentLoadData ?: return

        if (valvoroUrl != null) {
            loadStreamsUseCase.loadValvoroConfig(valvoroUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Exactly one of livePlaybackData and liveValvoroConfigData is left non-null,
                    // so observers see a single stream source.
                    contentLoadData = loadData
                    livePlaybackData.value = null
                    liveValvoroConfigData.value = it
                    pendingPlaybackData = null
                    this.pendingValvoroData = null
                    pendingContentLoadData = null
                }, {
                    // The valvoro path has no pause-on-start flag, so the default false applies.
                    handleStreamCheckError(it, loadData)
                })
                .let { it.addDisposable("checkStream") }
        } else if (playbackData != null) {
            // Only reached when there is no valvoro URL.
            loadStreamsUseCase.checkStreamUrl(playbackData.url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    contentLoadData = loadData
                    livePlaybackData.value = playbackData
                    liveValvoroConfigData.value = null
                    pendingPlaybackData = null
                    this.pendingValvoroData = null
                    pendingContentLoadData = null
                }, {
                    handleStreamCheckError(it, loadData, playbackData.isPauseOnStart)
                })
                .let { it.addDisposable("checkStream") }
        }
    }

    /**
     * Resets the current stream and the end flag, and keeps the failed content as contentLoadData
     * so analytics and scrobbling still refer to it.
     */
    open fun handleStreamCheckError(e: Throwable, contentLoadData: T, isPauseOnStart: Boolean = false) {
        Timber.w(e)
        currentStream = null
        isContentEnd = false
        this.contentLoadData = contentLoadData
        (e as? BmpApiException)?.bmpApiError?.let {
            Timber.w(it.message)
            // errorClass 403 goes to its own event; every other BMP error maps its code to a
            // message resource, with unknown as the fallback.
            if (it.errorClass == 403) {
                livePlaybackForbiddenError.value = Unit
            } else {
                liveStreamError.value = when (it.code) {
                    BmpErrorCode.STREAM_LOAD_GENERAL_BLOCK -> R.string.stream_load_error_general_block
                    BmpErrorCode.STREAM_LOAD_GEO_BLOCK -> R.string.stream_load_error_geo_block
                    BmpErrorCode.STREAM_LOAD_PROXY_BLOCK -> R.string.stream_load_error_proxy_block
                    else -> R.string.stream_load_error_unknown
                }
            }
        } ?: run {
            // Reached when the throwable is not a BmpApiException or carries no bmpApiError.
            liveStreamError.value = R.string.stream_load_error_unknown
        }
    }

    /**
     * Skipped entirely during a player error reinit. Otherwise, the first call only sets the flag,
     * and only later calls publish the content's rating.
     */
    open fun updateParentalRating() {
        if (!isPlayerErrorReinit) {
            if (showParentalRating) {
                liveParentalRating.value = contentLoadData?.parentalRating
            }
            showParentalRating = true
        }
    }

    fun handleError(throwable: Throwable) {
        Timber.w(throwable)
    }

    private fun startPlaybackOptionsTimer() {
        // Every 30 seconds, on the main thread, it reports the current position, or 0 when
        // unknown, to setPlaybackOptions; the interval's first tick comes after 30 seconds, not at
        // once.
        Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setPlaybackOptions(currentPosition.value ?: 0L)
            }, ::handleError)
            .let { it.addDisposable("startPlayBackTimer") }
    }

    private fun stopPlaybackOptionsTimer() {
        // Cancels by the same tag the timer was registered under, so the two strings must stay
        // equal.
        cancel("startPlayBackTimer")
    }

}
