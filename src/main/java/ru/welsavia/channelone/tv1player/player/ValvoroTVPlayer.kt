/*
 * Controls a large-screen stream player: it wraps one VideoPlayer, runs a VideoPanelPresenter for
 * either the main stream or a restriction replacement video, and forwards playback events to the
 * statistic and heartbeat trackers. start must be called first, because it fills the lateinit
 * playerDataSource and adMustacheResolver, creates the trackers, prepares pre-rolls, shows the
 * main video and launches the ad-schedule and mid-roll timeout coroutines. Each stream metadata
 * timestamp is shifted by orbitCorrection and then goes to the tracker, the restriction resolver
 * and mid-roll matching. Restriction callbacks switch between a looping replacement video, a
 * default blackout and the main video, subclasses provide ad slots through the abstract ad
 * methods, and stop tears everything down.
 */
package ru.welsavia.channelone.tv1player.player

import android.net.Uri
import android.os.Looper
import android.view.View

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.dorsaren.sdk.TeleportSDK
import com.dorsaren.sdk.interfaces.BufferSizeGetter

import java.net.URL

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.api.mappers.toAdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.entities.Cdn
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.player.model.VolumeState
import ru.welsavia.channelone.tv1player.tracker.internal.HeartbeatTracker
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.StreamType
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.widget.OnFullScreenChangeListener
import ru.welsavia.channelone.tv1player.widget.OnVisibilityChangeListener

/**
 * предоставляет методы управления плеером для крупного экрана
 */
abstract class ValvoroTVPlayer(
    private val mVideoPanel: VideoPanel,
    private val mUserAgent: String,
    private val mainVideoContainer: PlayerView,
    private val completionCallbacksListener: CompletionCallbacks,
    private var bufferingPlayerListener: BufferingPlayerListener,
    private var adEventsListener: AdEventsListener,
    private var isFirstStart: Boolean,
    isInPictureInPicture: Boolean,
    private val teleportSDK: TeleportSDK?
) : ValvoroTvPlayerApi, RestrictionsListener, ValvoroTvPlayerLifecycleBehaviour, CoroutineScope {

    /**
     * Log tag used when the main video or the restriction presenter is started.
     */
    companion object {
        private val TAG = ValvoroTVPlayer::class.java.simpleName
    }

    /**
     * Starts from the constructor flag and is updated by setIsInPictureOnPicture; the main
     * presenter's onStart reads it to decide whether a hidden player keeps playing.
     */
    private var isInPictureInPicture: Boolean = isInPictureInPicture

    /**
     * A SupervisorJob, so a failing child coroutine (the ad-schedule loop or the mid-roll timer)
     * does not cancel its siblings; stop cancels only the children, so the job itself stays
     * active.
     */
    private val job = SupervisorJob()
    /**
     * Coroutines launched without an explicit dispatcher run on the main thread, which is where
     * the mid-roll timer sets canShowMidRoll.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * video player for stream
     */
    protected var mVideoPlayer: VideoPlayer? = null

    /**
     * Источник видеопотока
     */
    lateinit var playerDataSource: PlayerDataSource

    /**
     * Built in start from the EPG provider; reading it, or playerDataSource, before start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adMustacheResolver: AdMustacheResolver

    /**
     * Written only by start and may stay null; pre-rolls then come from playerDataSource, and
     * isAdsAllowed uses Program.emptyProgram().
     */
    var epgProvider: EpgProvider? = null
        private set

    /**
     * видео презентер
     */
    private var mVideoPanelPresenter: VideoPanelPresenter? = null

    /**
     * обработчик статистики
     */
    private var mHeartbeatTracker: HeartbeatTracker? = null

    /**
     * Ad injection windows used for mid-roll matching; start clears them, and the schedule loop
     * replaces the whole list on each refresh, with an empty list when there is no repository.
     */
    private var mAdInjections: List<AdInjection> = ArrayList()

    /**
     * start adds one active Cdn per call; getCurrentCdn returns the first active entry, and that
     * entry collects the buffering, error and bandwidth figures.
     */
    private val cdnList: MutableList<Cdn> = ArrayList()

    /**
     * флаг готовности показать midroll рекламную вставку
     */
    private var canShowMidRoll = false

    /**
     * время окончания последней вставки, для которой был вызван [tryShowMidRollSlot] (чтобы не показывать одну вставку дважды)
     */
    private var lastAdInjectionTimestampSec = -1.0

    /**
     * Volatile because setHiddenState and start write it while presenter callbacks read it; when
     * it is true, the main onStart pauses playback unless picture-in-picture or background
     * playback applies.
     */
    @Volatile
    var isPlayerHidden = false
        private set
    /**
     * Copied from the data source in start.
     */
    var needToShowProgressBar = true
        private set
    /**
     * Becomes true only in stop and is never reset here.
     */
    var isPlayerReleased = false
        private set
    /**
     * Wall-clock milliseconds of the last buffering start counted against the CDN; another start
     * within 15 seconds is not counted.
     */
    private var lastBufferTimestamp: Long = 0
    /**
     * Same 15-second throttle as lastBufferTimestamp, applied to stream errors counted against the
     * CDN.
     */
    private var lastFailureTimestamp: Long = 0
    /**
     * Last exception from the main presenter's onError; trackMainContentError passes it to the
     * tracker with the error details.
     */
    private var lastStreamException: Exception? = null
    /**
     * Incremented once per updateTime callback, so it counts callbacks, not a time unit.
     */
    private var timeUnpausedWatching = 0
    /**
     * No-op default listeners, so callers never need a null check before calling them.
     */
    private var onFullScreenChangeListener =
        OnFullScreenChangeListener {}
    private var onVisibilityChangeListener = OnVisibilityChangeListener {}

    private var onSeekAllowedChangeListener = object : ValvoroTvPlayerApi.OnSeekAllowedChangeListener {}
    private var onChromeCastStateChangedListener: OnChromeCastStateChangedListener =
        object : OnChromeCastStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State) {}
        }

    /**
     * Created in setupRestrictionObserve only when the restriction config is valid; while it is
     * null, the start, stop and timestamp helpers do nothing.
     */
    private var restrictionsResolver: RestrictionResolverApi? = null

    /**
     * Reset to Empty in stop, so a stopped player no longer reports state changes to outside code.
     */
    private var externalPlayerStateListener: VideoPlayer.OnStateChangedListener =
        VideoPlayer.OnStateChangedListener.Empty

    /**
     * True when the restriction replacement URL is empty or its playback failed; it chooses
     * between the default blackout and the looping replacement, and it is passed along with
     * blackout start and finish callbacks.
     */
    private var isNeedDefaultBlackout = false

    var currentAdType: AdType? = null
    /**
     * Receives the seconds left in the matched injection window; for example, a 120 s window
     * reached 30 s after its start gives 90.
     */
    abstract fun tryShowMidRollSlot(freeTimeForAdSec: Double)
    /**
     * Called from the main presenter's play click when the pause lasted longer than pauseRollDelay
     * and the current program allows ads.
     */
    abstract fun tryShowPauseRollSlot()
    /**
     * Returns whether the given pre-roll list can be used; start shows the pre-roll slot only when
     * this is true.
     */
    abstract fun preparePreRolls(preRollUrls: List<AdObject>): Boolean
    /**
     * Called from stop after the video player has been released.
     */
    abstract fun releaseAdManagers()
    /**
     * Called from hidePlayer when playback continues in the background.
     */
    abstract fun stopAdIfNeed()

    /**
     * Creates the VideoPlayer at construction and wires its state, buffering and subtitle events;
     * tracker calls made before start are no-ops, because the tracker references are still null.
     */
    init {
        mVideoPlayer = VideoPlayer(mUserAgent).apply {
            setOnStateChangedListener(object :
                VideoPlayer.OnStateChangedListener {
                override fun onStateChanged(state: VideoPlayer.State) {
                    if (state == null) return
                    // Order of delivery: cast listener first, then the external listener, then the
                    // tracker timer state.
                    onChromeCastStateChangedListener.onStateChanged(state)
                    externalPlayerStateListener.onStateChanged(state)
                    updateTrackerState(state)
                }

            })
            setOnBufferingChangedListener(object : VideoPlayer.OnBufferingChangedListener {
                override fun onBufferingChanged(started: Boolean) {
                    // Counts buffering against the active CDN at most once per 15 s; with the last
                    // count at 90000 ms, a start at 100000 is skipped (10000 is not above 15000),
                    // while one at 106000 is counted and becomes the new mark.
                    getCurrentCdn()?.apply {
                        if (started && System.currentTimeMillis() - lastBufferTimestamp > 15000L) {
                            lastBufferTimestamp = System.currentTimeMillis()
                            incrementBuffering()
                        }
                    }
                    // The tracker timer receives every buffering change, including starts that the
                    // CDN throttle skipped.
                    setTrackerToBufferingState(started)
                    if (started) {
                        mVideoPanel.showLoading()
                        bufferingPlayerListener.bufferingStart()
                        // The Teleport SDK is told only about buffering starts, never about ends.
                        teleportSDK?.buffering()
                    } else {
                        mVideoPanel.hideLoading()
                        bufferingPlayerListener.bufferingEnd()
                    }
                }

            })

            // Internal subtitle listener, so the tracker records whether subtitles are on
            // independently of any public subtitle listener.
            setInternalOnSubtitlesChangedListener(object : VideoPlayer.OnSubtitlesChangeListener {
                override fun onSubtitlesChange(areSubtitlesEnabled: Boolean) {
                    putSubtitlesFlagIntoTracker(areSubtitlesEnabled)
                }
            })
        }
    }

    /**
     * when takes the first matching branch, so while isFirstStart is true, PREPARING and PREPARED
     * go to the init-before-stream state. Once trackFirstPlayOrAdIfNeed clears the flag, the same
     * states mean initial buffering. Any state not listed, such as STOPPED or NULL, clears the
     * tracker timer.
     */
    private fun updateTrackerState(state: VideoPlayer.State) {
        when {
            isFirstStart && (state == VideoPlayer.State.PREPARED || state == VideoPlayer.State.PREPARING) -> setTrackerToInitBeforeStreamStart()
            state == VideoPlayer.State.PREPARED || state == VideoPlayer.State.PREPARING -> setTrackerToInitialBuffering()
            state == VideoPlayer.State.ADVERT -> setTrackerToAdState()
            state == VideoPlayer.State.PAUSED -> setTrackerToPausedState()
            state == VideoPlayer.State.RESTRICTION -> setTrackerToBlackoutState()
            state == VideoPlayer.State.STARTED -> setTrackerToMainContentState()
            else -> setTrackerClearState()
        }
    }

    /**
     * подготовить видеоплеер к запуску
     */
    override fun start(
        playerDataSource: PlayerDataSource,
        isPlayerHidden: Boolean,
        valvoroStatisticTracker: ValvoroStatisticTracker?,
        epgProvider: EpgProvider?,
    ) {
        // The tracker is assigned before trackInitPlayerComplete, so the init event goes to the
        // new tracker and not to the old one.
        this.isPlayerHidden = isPlayerHidden
        this.epgProvider = epgProvider
        needToShowProgressBar = playerDataSource.needToShowProgressBar
        this.playerDataSource = playerDataSource
        adMustacheResolver = AdMustacheResolver(epgProvider)
        this.valvoroStatisticTracker = valvoroStatisticTracker
        mHeartbeatTracker = HeartbeatTracker(valvoroStatisticTracker)
        trackInitPlayerComplete()
        presetCdnList(playerDataSource.sourceInfo)
        presetStartWatchingTime()
        // The injection list is emptied before the refresh loop starts, so windows left from an
        // earlier start are not matched.
        if (playerDataSource.isUsingAdInjections) {
            mAdInjections = ArrayList(0)
            setupAdScheduleUpdate(playerDataSource.adScheduleRefreshPeriod.toLong())
        }
        setupRestrictionObserve(playerDataSource)

        // Whenever getCurrentAd returns a list, EPG ad positions replace the data source
        // pre-rolls, even if the list has no preroll entry; in that case isPreRollValid stays
        // false.
        val adPositionList = epgProvider?.getCurrentAd()

        var isPreRollValid = false
        if (adPositionList != null) {
            val adPositionObjects = adPositionList
                .filterNotNull()
                .filter { it.type == "ad_position" }
            // Entries that are null or whose type is not "ad_position" were filtered out above,
            // and ads that fail to map to an AdObject are dropped.
            for (adPositionEntry in adPositionObjects) {
                val adEntries = adPositionEntry.ads
                val ads = mutableListOf<AdObject>()
                adEntries.forEach { entry ->
                    val adObject = entry?.toAdObject()
                    if (adObject != null) {
                        ads.add(adObject)
                    }
                }
                // Only preroll positions are handled; if there are several, each one is prepared
                // and the last result decides isPreRollValid.
                when (adPositionEntry.position) {
                    "preroll" -> {
                        isPreRollValid = preparePreRolls(ads)
                    }
                }
            }
        } else {
            isPreRollValid = preparePreRolls(playerDataSource.preRollUrls)
        }

        // The metadata listener is installed before showMainVideo starts the presenter.
        setupMetadataListener(playerDataSource.isUsingAdInjections)
        showMainVideo(autoPlayback = playerDataSource.isAutoPlaybackMainVideo)
        // The pre-roll slot needs three things: a usable pre-roll list, adverts allowed by the
        // current EPG program, and the data source flag.
        if (isPreRollValid && isAdsAllowed() && playerDataSource.needToShowPreRollSlot) {
            tryShowPreRollSlot()
        }
        // Every start restarts the mid-roll timeout, so mid-rolls are blocked again at the
        // beginning of each stream.
        setupMidRollTimeoutTimer()
        putStreamFormatIntoTrackers(getPlayingVideoFormat())
        // If the video URL has a cdn query parameter, the host of that parameter's value is
        // reported; otherwise the stream's own host is. A value that is not an absolute URL makes
        // URL throw, and because everything sits in one try block, the exception is logged and the
        // stream path is not reported either.
        try {
            val url: Uri = Uri.parse(playerDataSource.sourceInfo.videoUrl)
            if (url.queryParameterNames.contains("cdn")) {
                val serverUrl = URL(url.getQueryParameter("cdn"))
                serverUrl.apply {
                    putCdnDomainIntoTrackers(this.host)
                }
            } else {
                putCdnDomainIntoTrackers(url.host ?: "")
            }
            putStreamPathIntoTrackers(url.path ?: "")
        } catch (e: Exception) {
            Loggi.e("CANNOT_PARSE_STREAM_URL", e)
        }

        // Lets the Teleport SDK read how much media is buffered ahead of the playhead, with the
        // callback looper set to the main looper.
        teleportSDK?.setBufferSizeGetter(object : BufferSizeGetter {
            override fun looper(): Looper {
                return Looper.getMainLooper() ?: super.looper()
            }

            override fun getBufferSize(): Float {
                // Buffer ahead in seconds: bufferedPosition 12000 minus currentPosition 9500 is
                // 2500, and 2500 / 1000 gives 2.5; the result is 0 when there is no player.
                return if (mVideoPlayer != null) ((mVideoPlayer?.bufferedPosition
                    ?: 0) - (mVideoPlayer?.currentPosition ?: 0)) / 1000f else 0f
            }
        })
    }

    /**
     * Runs on IO until stop cancels the scope's children; each pass replaces the list and then
     * waits the refresh period in milliseconds, so the first fetch happens right away.
     */
    private fun setupAdScheduleUpdate(adScheduleRefreshPeriod: Long) {
        launch(Dispatchers.IO) {
            while (isActive) {
                mAdInjections = playerDataSource.advertInjectionsRepository
                    ?.schedule() ?: ArrayList()
                delay(adScheduleRefreshPeriod)
            }
        }
    }

    /**
     * Reads the current EPG program on every call, so the answer can change during the stream; a
     * program that disallows adverts is logged.
     */
    private fun isAdsAllowed(): Boolean {
        val currentProgram: Program = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()
        Loggi.w("CURRENT_PROGRAM", currentProgram.toString())
        if (!currentProgram.isAdvertsAllowed) {
            Loggi.w("EPG_ADVERTISMENT is disabled, skip ads")
        }
        return currentProgram.isAdvertsAllowed
    }

    /**
     * The resolver starts polling at once and reports back through this class as
     * RestrictionsListener, calling startRestriction and startMainVideo.
     */
    private fun setupRestrictionObserve(playerDataSource: PlayerDataSource) {
        if (playerDataSource.isValidRestrictionApiConfigData()) {
            Loggi.w("RESTRICTIONS_IS_CONFIGURED ", "Try to start to observe restrictions")

            restrictionsResolver = RestrictionsResolver(
                restrictionsListener = this,
                refreshPeriod = playerDataSource.restrictionsApiInfo
                    .restrictionsRefreshPeriod,
                restrictionsRepository = playerDataSource.restrictionsRepository,
                geoInfo = playerDataSource.geoInfo
            ).apply {
                startObserveRestrictions()
            }
        } else {
            Loggi.w("RESTRICTIONS_IS_NOT_CONFIGURED ", "Restrictions api config is not valid")
        }
    }

    /**
     * Keeps mid-rolls off for adMidrollTimeout milliseconds after each start; a value of 60000
     * keeps canShowMidRoll false for the first minute.
     */
    private fun setupMidRollTimeoutTimer() {
        canShowMidRoll = false
        launch {
            val millisToEnableMidRoll = playerDataSource.adMidrollTimeout
            delay(millisToEnableMidRoll)
            canShowMidRoll = true
        }
    }

    private fun startRestrictionObserve() {
        restrictionsResolver?.startObserveRestrictions()
    }

    private fun stopRestrictionObserve() {
        restrictionsResolver?.stopObserveRestrictions()
    }

    /**
     * Receives each corrected metadata timestamp, so restriction checks follow stream time.
     */
    private fun putTimestampIntoRestrictionObserver(timestamp: Long) {
        restrictionsResolver?.setStreamTimeStamp(timestamp)
    }

    /**
     * настройка слушателя метаданных
     */
    private fun setupMetadataListener(isUsingAdInjections: Boolean) {
        // Replaces any listener set through setOnMetadataChangeListener, and that method replaces
        // this one in turn; on each update, the corrected timestamp goes to the tracker, the
        // restriction resolver and mid-roll matching.
        mVideoPlayer?.setOnMetadataChangeListener(object : VideoPlayer.OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) {
                val streamCurrentTimeSec = orbitCorrection(timestamp)
                putTimestampIntoTracker(streamCurrentTimeSec)
                // The player bitrate is divided by 1000 before it is stored; 2500000 becomes 2500.
                mVideoPlayer?.bitrate?.apply {
                    putBitrateIntoTracker(this / 1000)
                }
                playerDataSource.drmInfo?.run {
                    drmScheme?.apply {
                        putDrmSystemIntoTracker(this)
                    }
                }
                // Restriction and mid-roll checks use the same corrected value that the tracker
                // received.
                putTimestampIntoRestrictionObserver(streamCurrentTimeSec)
                checkTimestampAndStartMidRollIfNeed(streamCurrentTimeSec, isUsingAdInjections)
            }
        })
    }

    /**
     * проверяем можно ли показывать рекламную вставку mid roll по стриму
     */
    private fun checkTimestampAndStartMidRollIfNeed(
        broadcastTimestampMs: Long,
        isUsingAdInjections: Boolean
    ) {
        // A zero timestamp is skipped, as is any timestamp before the mid-roll timeout ends or
        // when injections are off.
        if (broadcastTimestampMs != 0L && canShowMidRoll && isUsingAdInjections)
            tryInjectAd(broadcastTimestampMs.toDouble(), mAdInjections)
    }

    /**
     * корректировка таймстемпа - смещение в миллисекундах
     */
    private fun orbitCorrection(timeStamp: Long): Long {
        // Adds the source's fixed delta; a timestamp of 1000 with a delta of -200 gives 800.
        return timeStamp + playerDataSource.sourceInfo.timestampDelta
    }

    private fun trackCreativeRequest(placementType: AdType?) {
        valvoroStatisticTracker?.creativeRequest(placementType!!)
    }

    /**
     * With no tracker, the payload is not run at all.
     */
    private suspend fun measureAdLoadingTime(payload: suspend () -> Unit) {
        valvoroStatisticTracker?.measureAdLoadingTime(payload)
    }

    private fun trackInitPlayerComplete() {
        valvoroStatisticTracker?.playerInitComplete()
    }

    private fun trackCreativeEnd(placementType: AdType?) {
        valvoroStatisticTracker?.creativeEnd(placementType!!)
    }

    private fun trackAdSlotComplete(placementType: AdType?) {
        valvoroStatisticTracker?.adSlotEnd(placementType!!)
    }

    private fun trackAdvertClick(placementType: AdType?) {
        valvoroStatisticTracker?.advertClick(placementType!!)
    }

    private fun trackCreativeError(placementType: AdType?, error: Throwable?) {
        valvoroStatisticTracker?.creativeError(placementType, error!!)
    }

    private fun trackMainContentError(
        message: String?,
        individualErrorCode: String?,
        errorId: ErrorId?
    ) {
        valvoroStatisticTracker?.mainContentError(
            message,
            lastStreamException,
            individualErrorCode,
            errorId
        )
    }

    private fun trackMainContentPauseEnd() {
        valvoroStatisticTracker?.mainContentPauseEnd()
    }

    /**
     * Ends main content tracking only while the player is STARTED or in RESTRICTION and a tracker
     * exists; a pause click passes false, so heartbeats keep running through the pause.
     */
    private fun ifNeedTrackMainContentEnd(needToStopHeartbeats: Boolean = true) {
        val trackIfNeed =
            getState() == VideoPlayer.State.STARTED || getState() == VideoPlayer.State.RESTRICTION
        if (valvoroStatisticTracker != null && trackIfNeed) {
            if (needToStopHeartbeats) {
                stopHeartbeat()
            }
            valvoroStatisticTracker?.mainContentEnd()
        }
    }

    private fun trackCreativeSkip(placementType: AdType?) {
        valvoroStatisticTracker?.creativeSkip(placementType!!)
    }

    private fun trackCreativeStart(placementType: AdType?) {
        valvoroStatisticTracker?.creativeStart(placementType!!)
    }

    private fun trackBlackoutStart() {
        valvoroStatisticTracker?.blackoutStart()
    }

    /**
     * Runs once per isFirstStart: it clears the flag, which also changes how updateTime maps
     * PREPARING and PREPARED, then notifies the callbacks and the tracker.
     */
    private fun trackFirstPlayOrAdIfNeed() {
        if (valvoroStatisticTracker != null && isFirstStart) {
            isFirstStart = false
            completionCallbacksListener.onFirstPlayOrAdTracked()
            valvoroStatisticTracker?.firstPlayOrAd()
        }
    }

    /**
     * Reports each presenter stream error, before onError also stores it as lastStreamException.
     */
    private fun streamFail(exception: Exception) {
        valvoroStatisticTracker?.streamFail(exception)
    }

    private fun putTimestampIntoTracker(currentTimestamp: Long) {
        valvoroStatisticTracker?.setActualTimestamp(currentTimestamp)
    }

    private fun putBitrateIntoTracker(bitrate: Int) {
        valvoroStatisticTracker?.setBitrate(bitrate)
    }

    private fun putDrmSystemIntoTracker(system: String) {
        valvoroStatisticTracker?.setDrmSystem(system)
    }

    private fun putSubtitlesFlagIntoTracker(isSubtitlesEnabled: Boolean) {
        valvoroStatisticTracker?.setSubtitlesEnabled(isSubtitlesEnabled)
    }

    private fun putBlackoutFlagIntoTracker(flag: StreamType) {
        valvoroStatisticTracker?.setBlackoutFlag(flag)
    }

    private fun putStreamFormatIntoTrackers(streamFormat: String) {
        valvoroStatisticTracker?.setStreamFormat(streamFormat)
    }

    private fun putCdnDomainIntoTrackers(cdnDomain: String) {
        valvoroStatisticTracker?.setCdnDomain(cdnDomain)
    }

    private fun putStreamPathIntoTrackers(streamPath: String) {
        valvoroStatisticTracker?.setStreamPath(streamPath)
    }

    /**
     * Stops only the main heartbeat; the Tns heartbeat has its own start and stop helpers, and the
     * plural helpers handle both.
     */
    private fun stopHeartbeat() {
        mHeartbeatTracker?.apply {
            stopHeartbeat()
        }
    }

    private fun stopHeartbeatTns() {
        mHeartbeatTracker?.apply {
            stopHeartbeatTns()
        }
    }

    private fun stopHeartbeats() {
        mHeartbeatTracker?.apply {
            stopHeartbeatTns()
            stopHeartbeat()
        }
    }

    private fun startHeartbeat() {
        mHeartbeatTracker?.apply {
            startHeartbeat()
        }
    }

    private fun startHeartbeatTns() {
        mHeartbeatTracker?.apply {
            startHeartbeatTns()
        }
    }

    private fun startHeartbeats() {
        mHeartbeatTracker?.apply {
            startHeartbeatTns()
            startHeartbeat()
        }
    }

    /**
     * These setters forward state changes to the tracker's timer state changer and do nothing when
     * there is no tracker.
     */
    private fun setTrackerToInitBeforeStreamStart() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onPlayerInitBeforeStreamStart()
    }

    private fun setTrackerToInitialBuffering() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onInitialBuffering()
    }

    private fun setTrackerToAdState() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onAdStarted()
    }

    private fun setTrackerToMainContentState() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onMainContentStarted()
    }

    private fun setTrackerToPausedState() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onPaused()
    }

    private fun setTrackerToBlackoutState() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onBlackoutStarted()
    }

    private fun setTrackerToBufferingState(isBuffering: Boolean) {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onBuffering(isBuffering)
    }

    private fun setTrackerClearState() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onClear()
    }

    private fun setTrackerOnBackground() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onGoToBackground()
    }

    private fun setTrackerOnResume() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onResume()
    }

    private var valvoroStatisticTracker: ValvoroStatisticTracker? = null

    /**
     * From ADVERT or PAUSED, restarts playback and reports a play click; in any other state, only
     * the main heartbeat is restarted. The Tns heartbeat is started in both cases.
     */
    override fun resume() {
        if (getState() == VideoPlayer.State.ADVERT || getState() == VideoPlayer.State.PAUSED) {
            mVideoPlayer?.start()
            completionCallbacksListener.onPlayClick()
        } else {
            startHeartbeat()
        }
        startHeartbeatTns()
    }

    /**
     * Pauses only when the player is STARTED, PREPARING or PREPARED, so calling it in other states
     * does nothing and raises no pause callback.
     */
    override fun pause() {
        val state = mVideoPlayer?.currentState
        if (state == VideoPlayer.State.STARTED || state == VideoPlayer.State.PREPARING || state == VideoPlayer.State.PREPARED) {
            mVideoPlayer?.pause()
            completionCallbacksListener.onPauseClick()
        }
    }

    /**
     * The tracker timer is cleared before the tracker is released and nulled; after that,
     * heartbeats, the player, the presenter and the ad managers are shut down, and the listeners
     * are reset to Empty.
     */
    override fun stop() {
        setTrackerClearState()
        restrictionsResolver?.stopObserveRestrictions()
        restrictionsResolver = null
        mHeartbeatTracker?.stopHeartbeats()
        mHeartbeatTracker = null
        valvoroStatisticTracker?.releaseTracker()
        valvoroStatisticTracker = null
        mVideoPlayer?.setState(VideoPlayer.State.STOPPED)
        mVideoPlayer?.setDisplay(null)
        mVideoPlayer?.release()
        mVideoPanelPresenter?.stop()
        releaseAdManagers()
        isPlayerReleased = true
        bufferingPlayerListener = BufferingPlayerListener.Empty
        externalPlayerStateListener = VideoPlayer.OnStateChangedListener.Empty
        // Cancels the ad-schedule loop and the mid-roll timer; the job stays active, so later
        // launches on this scope still run.
        coroutineContext.cancelChildren()
    }

    override fun setDisplay(surfaceHolder: PlayerView) {
        mVideoPlayer?.setDisplay(surfaceHolder)
    }

    override fun setVolumeEnabled(enabled: Boolean) {
        mVideoPlayer?.setVolumeEnabled(enabled)
    }

    /**
     * Returns -1 when there is no player.
     */
    override fun getCurrentPlaybackPosition(): Long {
        return mVideoPlayer?.currentPosition ?: -1
    }

    override fun getCurrentWindowIndex(): Int {
        return mVideoPlayer?.currentWindowIndex ?: -1
    }

    /**
     * @return статус видеоплеера
     */
    override fun getState(): VideoPlayer.State {
        // Returns NULL when there is no player, which matches none of the state checks in this
        // class.
        return mVideoPlayer?.currentState ?: VideoPlayer.State.NULL
    }

    /**
     * @return статус звука видеоплеера
     */
    override fun getVolumeState(): VolumeState {
        // Reports ENABLED when there is no player.
        return mVideoPlayer?.volumeState ?: VolumeState.ENABLED
    }

    override fun setQuality(quality: Quality?): Boolean {
        // Returns false when there is no player.
        return mVideoPlayer?.setQuality(quality) ?: false
    }

    override fun getQuality(): Quality? = mVideoPlayer?.getQuality()

    /**
     * @param listener - listener внешнего состояния плеера
     */
    override fun setOnStateChangedListener(listener: VideoPlayer.OnStateChangedListener) {
        // Replaces the internal listener registered in init with one that has the same order: cast
        // listener, the new external listener, then the tracker state.
        this.externalPlayerStateListener = listener
        mVideoPlayer?.setOnStateChangedListener(object :
            VideoPlayer.OnStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State) {
                if (state == null) return
                onChromeCastStateChangedListener.onStateChanged(state)
                externalPlayerStateListener.onStateChanged(state)
                updateTrackerState(state)
            }

        })
    }

    /**
     * установить обработчик изменения метаданных
     */
    override fun setOnMetadataChangeListener(listener: VideoPlayer.OnMetadataChangeListener) {
        // Overrides the metadata listener installed by start, which turns off tracker timestamps,
        // restriction timing and mid-roll matching.
        mVideoPlayer?.setOnMetadataChangeListener(listener)
    }

    override fun setOnErrorListener(listener: VideoPlayer.OnErrorListener) {
        mVideoPlayer?.setOnErrorListener(listener)
    }

    override fun setOnFetchAvailableQualitiesListener(listener: VideoPlayer.OnFetchAvailableQualitiesListener?) {
        mVideoPlayer?.setOnFetchAvailableQualitiesListener(listener)
    }

    fun setOnSubtitlesAvailableListener(listener: VideoPlayer.OnSubtitlesAvailableListener?) {
        mVideoPlayer?.setOnSubtitlesAvailableListener(listener)
    }

    override fun setOnSkipNextListener(listener: VideoPlayer.OnSkipNextListener) {
        mVideoPlayer?.setOnSkipNextListener(listener)
    }

    override fun setOnSkipPreviousListener(listener: VideoPlayer.OnSkipPreviousListener) {
        mVideoPlayer?.setOnSkipPreviousListener(listener)
    }

    /**
     * Only stored here; the buffering callback reads it, and stop resets it to Empty.
     */
    override fun setBufferingPlayerListener(bufferingPlayerListener: BufferingPlayerListener) {
        this.bufferingPlayerListener = bufferingPlayerListener
    }

    override fun onVideoResolutionChangedListener(listener: VideoPlayer.OnVideoResolutionChangedListener) {
        mVideoPlayer?.onVideoResolutionChangedListener(listener)
    }

    /**
     * Receives every player state change first, through the state listeners set in init and in
     * setOnStateChangedListener.
     */
    fun setOnChromeCastStateAvailableListener(listener: OnChromeCastStateChangedListener) {
        onChromeCastStateChangedListener = listener
    }

    /**
     * показать рекламный блок для рекламы pre roll
     */
    protected open fun tryShowPreRollSlot() {
        // By default only notifies the callbacks; subclasses override it to run the pre-roll slot.
        completionCallbacksListener.onTryToShowPreRoll()
    }

    /**
     * показать midroll, если таймстемп попадает в одну из рекламных вставок
     */
    private fun tryInjectAd(broadcastTimestampMs: Double, adInjections: List<AdInjection>?) {
        // Example: a corrected timestamp that converts to 1030 s, a window from 1000 s lasting 120
        // s, and a last end of -1.0 leads to tryShowMidRollSlot(90), and the last end becomes the
        // window's end.
        if (adInjections.isNullOrEmpty()) return

        val broadcastTimestampSec = TimeUtils.run { broadcastTimestampMs.msToSeconds() }

        // The check uses >=, so a timestamp equal to the stored end is also skipped.
        val alreadyProcessed = lastAdInjectionTimestampSec >= broadcastTimestampSec
        if (alreadyProcessed) return

        val playerState = getState()
        // No mid-roll is started while an advert is already playing or when the current program
        // forbids adverts.
        if (playerState == VideoPlayer.State.ADVERT || !isAdsAllowed()) return

        // The first window that contains the timestamp wins, so list order decides between
        // overlapping windows.
        val injection = adInjections.firstOrNull { it.hasTime(broadcastTimestampSec) }
        injection ?: return

        // Offset of the current moment into the window; the time left in the window is its
        // duration minus this offset.
        val injectionOffset = broadcastTimestampSec - injection.startTimestampSec
        tryShowMidRollSlot(injection.durationSec - injectionOffset)
        lastAdInjectionTimestampSec = injection.endTimestampSec
    }

    /**
     * Stored as the start of watching when start runs.
     */
    private fun presetStartWatchingTime() {
        summaryWatchTime = System.currentTimeMillis()
    }

    private var summaryWatchTime: Long = 0

    /**
     * Wall-clock millis of the last pause click; 0 means there is no pending pause, and it is
     * reset to 0 when a pause roll is tried.
     */
    private var lastPauseTimestamp: Long = 0

    /**
     * The Cdn built from the source info is marked active, so getCurrentCdn finds it.
     */
    private fun presetCdnList(sourceInfo: SourceInfo) {
        val cdn = Cdn(sourceInfo).apply {
            isActive = true
        }
        cdnList.add(cdn)
    }

    /**
     * All four conditions must hold: a nonzero delay, pause-roll URLs present, a recorded pause,
     * and a pause longer than the delay. With a delay of 5000, resuming 6000 ms after the pause
     * returns true, and resuming after 4000 returns false.
     */
    private fun isNeedTryShowPauseRoll(lastPauseTimestamp: Long): Boolean {
        return (playerDataSource.pauseRollDelay != 0 && playerDataSource.pauseRollUrls
            .isNotEmpty()
                && lastPauseTimestamp > 0
                && System.currentTimeMillis() - lastPauseTimestamp > playerDataSource.pauseRollDelay)
    }

    /**
     * Each call builds a new VideoPanelPresenter around the same VideoPlayer and replaces
     * mVideoPanelPresenter; needNewPlayerInstance is passed through to the presenter.
     */
    protected open fun showMainVideo(autoPlayback: Boolean, needNewPlayerInstance: Boolean = false) {
        Loggi.d(TAG, "show main video")
        completionCallbacksListener.onStartMainVideo()
        VideoPanelPresenter(mVideoPanel, mVideoPlayer).also { mVideoPanelPresenter = it }.start(
            ValvoroSDK.getInstance(),
            playerDataSource.sourceInfo,
            playerDataSource.videoPlaybackPosition,
            autoPlayback,
            object :
                VideoPanelPresenter.Callbacks {
                override fun onMute(mute: Boolean) {
                    completionCallbacksListener.onMute(mute)
                }

                override fun onPlayClick() {
                    completionCallbacksListener.onPlayClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    trackMainContentPauseEnd()
                    // Resuming after a long enough pause with ads allowed tries a pause roll;
                    // otherwise showMainVideo runs again with autoplay, which builds a new
                    // presenter.
                    if (isNeedTryShowPauseRoll(lastPauseTimestamp) && isAdsAllowed()) {
                        lastPauseTimestamp = 0
                        tryShowPauseRollSlot()
                    } else showMainVideo(autoPlayback = true)
                }

                override fun onPauseClick() {
                    completionCallbacksListener.onPauseClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    ifNeedTrackMainContentEnd(false)
                    // Recorded so the next play click can decide whether a pause roll is due.
                    lastPauseTimestamp = System.currentTimeMillis()
                }

                override fun onQualityClick() {
                    completionCallbacksListener.onQualityClick()
                }

                override fun onSubtitlesClick() {
                    completionCallbacksListener.onSubtitlesClick()
                }

                override fun showQualityControl(qualities: List<Quality>) {
                    completionCallbacksListener.showQualityControl(qualities)
                }

                override fun onInitBufferingStart() {
                    bufferingPlayerListener.initBufferingStart()
                }

                override fun onInitBufferingEnd() {
                    bufferingPlayerListener.initBufferingEnd()
                }

                override fun onStart() {
                    // A hidden player is paused at start unless it is in picture-in-picture or set
                    // to play in background; otherwise both heartbeats start.
                    if (isPlayerHidden && !isInPictureInPicture && !playerDataSource.isPlayingInBackground) {
                        mVideoPlayer?.pause()
                    } else {
                        startHeartbeats()
                    }
                    // Marks the first play and refreshes the active CDN's bandwidth from the
                    // current quality bitrate.
                    trackFirstPlayOrAdIfNeed()
                    updateCdnBitrate()
                }

                override fun onPauseAfterStart() {
                    trackFirstPlayOrAdIfNeed()
                }

                override fun updateTime(currentMillis: Int, fullTime: Int) {
                    // Counts updateTime callbacks; the time values passed in are not used.
                    timeUnpausedWatching++
                }

                override fun onCompletion() {
                    ifNeedTrackMainContentEnd()
                    completionCallbacksListener.onMainVideoPlaybackCompleted()
                    // Set after tracking and callbacks have run.
                    mMainVideoPlaybackCompleted = true
                }

                override fun onTimeLineChanged(timestamp: Long) {
                    completionCallbacksListener.onTimeLineChanged(
                        timestamp,
                        playerDataSource.sourceInfo.timeZoneDelta
                    )
                }

                // The error goes to the tracker before lastStreamException is updated; main
                // content end is tracked only when the player is no longer STARTED.
                override fun onError(ex: Exception) {
                    streamFail(ex)
                    lastStreamException = ex
                    completionCallbacksListener.onMainVideoPlaybackError()
                    if (getState() != VideoPlayer.State.STARTED) {
                        ifNeedTrackMainContentEnd()
                    }
                    getCurrentCdn()?.apply {
                        // The same 15-second throttle as buffering: at most one error is counted
                        // against the CDN per 15 s.
                        if (System.currentTimeMillis() - lastFailureTimestamp > 15000L) {
                            lastFailureTimestamp = System.currentTimeMillis()
                            incrementError()
                        }
                    }
                }

            },
            playerDataSource.drmInfo,
            needNewPlayerInstance,
            playerDataSource.loadControlsProperties
        )
    }

    fun playMainVideo() {
        // Starts the main heartbeat and playback; the restriction presenter's play click calls
        // this method.
        mHeartbeatTracker?.startHeartbeat()
        mVideoPlayer?.start()
    }

    /**
     * Hides the surface view and the panel without releasing anything; enableStreamPlayer reverses
     * this.
     */
    protected fun disableStreamPlayer(showProgressBar: Boolean) {
        (mainVideoContainer.videoSurfaceView)?.visibility = View.INVISIBLE
        mVideoPanelPresenter?.hide()
        completionCallbacksListener.onStreamPlayerDisabled(showProgressBar)
    }

    internal fun enableStreamPlayer() {
        (mainVideoContainer.videoSurfaceView)?.visibility = View.VISIBLE
        mVideoPanelPresenter?.show()
        completionCallbacksListener.onStreamPlayerEnabled()
    }

    /**
     * The video type's enum name in lowercase; VideoType.UNKNOWN gives "unknown".
     */
    protected open fun getPlayingVideoFormat() =
        playerDataSource.sourceInfo.videoType.name.lowercase()

    /**
     * Returns -1 when there is no player or no bitrate.
     */
    override fun getBitrate() = mVideoPlayer?.bitrate ?: -1

    private fun updateCdnBitrate() {
        getCurrentCdn()?.bandwidth = getCurrentBandwidth()
    }

    /**
     * Bitrate of the selected quality, or -1 when there is no quality or no player.
     */
    protected open fun getCurrentBandwidth(): Long {
        return mVideoPlayer?.getQuality()?.bitrate?.toLong() ?: -1
    }

    private var mMainVideoPlaybackCompleted = false

    /**
     * Returns the first active entry in list order, or null if none is active.
     */
    protected open fun getCurrentCdn(): Cdn? {
        cdnList.forEach {
            if (it.isActive) {
                return it
            }
        }
        return null
    }

    /**
     * The blackout flag and blackout start are reported before the restriction video or the
     * default blackout is shown.
     */
    override fun startRestriction() {
        Loggi.d("Try to start restriction")
        putBlackoutFlagIntoTracker(StreamType.BLACKOUT)
        trackBlackoutStart()
        showRestriction()
    }

    /**
     * The flag is reported before the blackout is finished; the surface is restored only if the
     * default blackout had hidden it.
     */
    override fun startMainVideo() {
        putBlackoutFlagIntoTracker(StreamType.MAIN_VIDEO)
        Loggi.d("Try to stop restriction")
        completionCallbacksListener.onBlackoutFinish(isNeedDefaultBlackout)
        if (isNeedDefaultBlackout) {
            enableStreamPlayer()
        }
        // Asks the presenter for a new player instance, since showing the restriction may have
        // released the player.
        showMainVideo(autoPlayback = playerDataSource.isAutoPlaybackMainVideo, needNewPlayerInstance = true)
    }

    override fun getPlayerState() = getState()

    /**
     * Sets the player to RESTRICTION first. An empty replacement URL goes straight to the default
     * blackout; otherwise the replacement plays in a loop through its own presenter without
     * load-control properties.
     */
    private fun showRestriction() {
        Loggi.d(TAG, "show restriction")
        mVideoPlayer?.setState(VideoPlayer.State.RESTRICTION)
        // Recomputed on every restriction, so an earlier failure does not carry over to the next
        // blackout.
        isNeedDefaultBlackout = playerDataSource.restrictionsApiInfo
            .restrictionsReplacementUrl.isEmpty()
        if (!isNeedDefaultBlackout) {
            // Repeat-all makes the replacement video loop for as long as the restriction lasts.
            mVideoPlayer?.setPlayerRepeatable(Player.REPEAT_MODE_ALL)
            val restrictionSourceInfo = SourceInfo(
                VideoType.UNKNOWN,
                playerDataSource.restrictionsApiInfo.restrictionsReplacementUrl,
                0L,
                0L,
                Int.MAX_VALUE
            )
            VideoPanelPresenter(
                mVideoPanel,
                mVideoPlayer
            ).also { mVideoPanelPresenter = it }.start(
                ValvoroSDK.getInstance(),
                restrictionSourceInfo,
                PlaybackPosition.getEmptyPlaybackPosition(),
                true,
                object :
                    VideoPanelPresenter.Callbacks {
                    override fun onMute(mute: Boolean) {
                        completionCallbacksListener.onMute(mute)
                    }

                    // Play resumes through playMainVideo, which starts the heartbeat and the same
                    // player, without rebuilding the presenter.
                    override fun onPlayClick() {
                        completionCallbacksListener.onPlayClick()
                        mHeartbeatTracker?.sendSingleHeartbeatTns()
                        trackMainContentPauseEnd()
                        playMainVideo()
                    }

                    override fun onPauseClick() {
                        completionCallbacksListener.onPauseClick()
                        mHeartbeatTracker?.sendSingleHeartbeatTns()
                        ifNeedTrackMainContentEnd(false)
                        lastPauseTimestamp = System.currentTimeMillis()
                    }

                    override fun onQualityClick() {
                        completionCallbacksListener.onQualityClick()
                    }

                    override fun onSubtitlesClick() {
                        completionCallbacksListener.onSubtitlesClick()
                    }

                    override fun showQualityControl(qualities: List<Quality>) {
                        completionCallbacksListener.showQualityControl(qualities)
                    }

                    // Buffering and time callbacks are ignored for the replacement video.
                    override fun onInitBufferingStart() {

                    }

                    override fun onInitBufferingEnd() {

                    }

                    // Both heartbeats start and the blackout start is reported; a hidden player is
                    // paused no matter whether picture-in-picture or background playback applies.
                    override fun onStart() {
                        mHeartbeatTracker?.startHeartbeat()
                        mHeartbeatTracker?.startHeartbeatTns()
                        completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
                        if (isPlayerHidden) {
                            mVideoPlayer?.pause()
                        }
                        updateCdnBitrate()
                    }

                    override fun onPauseAfterStart() {
                        completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
                    }

                    override fun updateTime(currentMillis: Int, fullTime: Int) {
                    }

                    override fun onCompletion() {
                    }

                    override fun onTimeLineChanged(timestamp: Long) {
                    }

                    // A failing replacement video falls back to the default blackout, and the flag
                    // is set first so the blackout reports true.
                    override fun onError(ex: Exception) {
                        isNeedDefaultBlackout = true
                        startDefaultBlackout()
                    }

                },
                playerDataSource.drmInfo,
                false,
                LoadControlsProperties.createNoPropertiesLoadControl()
            )
        } else {
            // Reached when the replacement URL is empty.
            startDefaultBlackout()
        }
    }

    /**
     * Does nothing when playback continued in the background, which matches hidePlayer, where
     * background playback only stops ads.
     */
    override fun resumeFromBackground( isPlayingInBackground: Boolean) {
        if (isPlayingInBackground) return

        // In RESTRICTION or PAUSED, playback restarts with both heartbeats, and only PAUSED
        // reports a play click; in any other state, only the Tns heartbeat starts.
        when (getState()) {
            VideoPlayer.State.RESTRICTION -> {
                startHeartbeats()
                mVideoPlayer?.start()
            }

            VideoPlayer.State.PAUSED -> {
                mVideoPlayer?.start()
                startHeartbeats()
                completionCallbacksListener.onPlayClick()
            }

            else -> startHeartbeatTns()
        }

        // These run for every foreground resume: pause end, restriction polling and the tracker's
        // resume state.
        trackMainContentPauseEnd()
        startRestrictionObserve()
        setTrackerOnResume()
    }

    /**
     * Background playback only stops ads. A real hide stops heartbeats, ends content tracking
     * while the player is still STARTED, stops restriction polling, moves the tracker to
     * background, and then pauses.
     */
    override fun hidePlayer(isPlayingInBackground: Boolean) {
        if (isPlayingInBackground) {
            stopAdIfNeed()
        } else {
            stopHeartbeats()
            ifNeedTrackMainContentEnd()
            stopRestrictionObserve()
            setTrackerOnBackground()
            pause()
        }
    }

    /**
     * Picture-in-picture hides and disables the panel; leaving it re-enables the panel and shows
     * the view that matches the current state.
     */
    open fun setIsInPictureOnPicture(isInPictureOnPicture: Boolean) {
        isInPictureInPicture = isInPictureOnPicture
        if (isInPictureOnPicture) {
            mVideoPanel.hide()
            mVideoPanel.disable()
        } else {
            mVideoPanel.enable()
            when (getState()) {
                VideoPlayer.State.PAUSED -> mVideoPanel.showPauseState()
                VideoPlayer.State.STARTED -> mVideoPanel.show()
                else -> mVideoPanel.showEmptyState()
            }
        }
    }

    /**
     * сообщить плееру о том, что он скрыт или нет
     *
     */
    override fun setHiddenState(isHidden: Boolean) {
        // Only stores the flag; it takes effect at the next presenter onStart.
        isPlayerHidden = isHidden
    }

    /**
     * Hides the stream surface without a progress bar, reports the blackout, and releases the
     * player, so startMainVideo needs a new player instance.
     */
    private fun startDefaultBlackout() {
        Loggi.w("Restriction replacement url is null, empty, or broken. Hide player and show default message")
        disableStreamPlayer(showProgressBar = false)
        completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
        mVideoPlayer?.release()
    }

    /**
     * A fun interface, so callers can pass a lambda; it receives every player state change before
     * the external listener does.
     */
    fun interface OnChromeCastStateChangedListener {
        fun onStateChanged(state: VideoPlayer.State)
    }
}
