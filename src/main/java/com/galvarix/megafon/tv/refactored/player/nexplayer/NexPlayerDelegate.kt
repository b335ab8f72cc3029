/*
 * Runs a NexPlayer engine for local playback and turns its asynchronous callbacks into
 * MediaSession playback states, analytics, scrobbling and counter events. initialize must run
 * first because it creates the player, the ALFactory and the ABR controller; open then stops or
 * closes any previous stream, calls prepare to set up DRM and bitrate, and issues an asynchronous
 * open. Completions come back through eventReceiver.onAsyncCmdComplete, which chains open into
 * start and handles the end of a stop or a seek. The flags shouldResume, isSeeking, isBuffering,
 * isOpening, isErrorStopping and seekPoint are shared by UI calls and engine callbacks, and most
 * engine commands are posted to the UI thread through onUi.
 */
package com.galvarix.megafon.tv.refactored.player.nexplayer

import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Base64

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.galvarix.megafon.tv.MegaTVApp
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.analytics.PlayerCounters
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.analytics.youbora.YouboraAnalyticsInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.nexplayer.DRMExtensionLoader
import com.galvarix.megafon.tv.nexplayer.NexPlayerHelper
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.BackgroundPlaybackSettingsProvider
import com.galvarix.megafon.tv.refactored.player.FtsProvider
import com.galvarix.megafon.tv.refactored.player.LocalPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.PlayerEventListener
import com.galvarix.megafon.tv.refactored.player.VolumeHelper
import com.galvarix.megafon.tv.utils.DateUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.lanlaza.nexplayerengine.NexABRController
import com.lanlaza.nexplayerengine.NexALFactory
import com.lanlaza.nexplayerengine.NexEventReceiver
import com.lanlaza.nexplayerengine.NexPlayer
import com.lanlaza.nexplayerengine.NexVideoRenderer
import com.lanlaza.nexplayerengine.NexWVDRM
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Implements FtsProvider so that initialize can register this delegate as the counters' source for
 * fts, which is filled from program-time callbacks.
 */
class NexPlayerDelegate(
    private val activity: FragmentActivity,
    sessionCallback: MediaSessionCompat.Callback,
    audioFocusListener: (changeCode: Int) -> Unit,
    playerEventListener: PlayerEventListener,
    scrobblingHelper: ScrobblingHelperV2?,
    playbackAnalytics: PlaybackAnalytics?,
    playerCounters: PlayerCounters?,
    backgroundPlaybackSettingsProvider: BackgroundPlaybackSettingsProvider,
    volumeHelper: VolumeHelper?,
    private val config: NexPlayerConfig,
    private val videoRenderer: NexVideoRenderer,
    private val vigoAdapter: VigoNexAdapter?,
    private val youboraOptions: Options?
) :
    LocalPlayerDelegate(
        activity,
        sessionCallback,
        audioFocusListener,
        volumeHelper,
        playerEventListener,
        scrobblingHelper,
        playbackAnalytics,
        playerCounters,
        backgroundPlaybackSettingsProvider
    ), FtsProvider {

    /**
     * Reads a property of the engine object, so it throws if called before initialize has assigned
     * the lateinit player.
     */
    val isInitialized: Boolean get() = player.isInitialized

    override var isSeeking: Boolean = false
    /**
     * Reports playing only when no seek or buffering is in progress, so heartbeats and analytics
     * updates are skipped during those phases even though the engine state says playing.
     */
    override val isPlaying: Boolean get() = !isSeeking && !isBuffering && player.state == STATE_PLAYING
    val isPaused: Boolean get() = !isSeeking && !isBuffering && player.state == STATE_PAUSED

    override var isBuffering = false
    private var isZoomEnabled = false
    private var isEndOfContent = false

    private lateinit var player: NexPlayer
    private var youboraPlugin: Plugin? = null
    private lateinit var alFactory: NexALFactory
    private lateinit var abrController: NexABRController
    private lateinit var videoRendererPositionDelegate: VideoRendererPositionDelegate

    /**
     * A value of -1 means no deferred seek. seekTo stores a position here while buffering or a
     * seek is in progress (a later request overwrites an earlier one), and resumeDelayedSeeking
     * replays it after buffering ends or the current seek completes.
     */
    private var seekPoint = -1
    /**
     * The position handed to player.start once an open succeeds; open sets it from initialSeek,
     * and onActivityUnfocused overwrites it with the current position.
     */
    private var currentStartSeek: Int = 0

    private var widevineDrm: NexWVDRM? = null

    /**
     * Loaded only when a Verimatrix stream is first prepared, after player exists; extension
     * errors go through eventReceiver.onError like engine errors.
     */
    private val vmDrmExtension: DRMExtensionLoader.IDRMExtension by lazy {
        DRMExtensionLoader.loadExtension(player, MegaTVApp.appContext, config.isTrailerMode).apply {
            setListener { errorCode, errorDescription ->
                Timber.e("Extension error: $errorDescription (${errorCode.desc})")
                eventReceiver.onError(player, errorCode)
            }
        }
    }

    /**
     * Null until the first program-time callback; afterwards it holds seconds.
     */
    override var fts: Long? = null

    /**
     * Whether playback should continue once a pending open, seek or buffering phase finishes;
     * resumeIfNeed and pause clear it, while onActivityPause and onActivityStop set it when the
     * engine is playing.
     */
    private var shouldResume = true
    private var isOpening = false // to handle open commands inside of onOpenCommandFinished
    private var isErrorStopping = false // to close player only after stop
    private var isHeadsetRemoved = false // to pause resumed after seek

    /**
     * Handles all engine callbacks and is also installed on the video renderer in initialize;
     * onError is called directly by other methods too, so every error takes one path.
     */
    private val eventReceiver = object : NexEventReceiver() {

        override fun onProgramTime(mobj: NexPlayer?, value: String?, tickMS: Long) {
            try {
                if (value == null) return
                // Example: a program time parsed to 1,000,000 ms with tickMS 5,000 gives fts 1005.
                // A parse failure is swallowed and fts keeps its previous value.
                val programTimeMs = DateUtils.parseIso8601Date(value).millis
                fts = (programTimeMs + tickMS) / 1000
            } catch (e: Exception) {}
        }

        override fun onDownloaderError(mobj: NexPlayer, msg: Int, param1: Int) {
            Timber.d("onDownloaderError: msg=$msg, param1=$param1")
            val errorCode = NexPlayer.NexErrorCode.fromIntegerValue(msg)
            onError(mobj, errorCode)
        }

        override fun onVMDRMError(mobj: NexPlayer, error: Int) {
            val errorCode = NexPlayer.NexErrorCode.fromIntegerValue(error)
            onError(mobj, errorCode)
        }

        override fun onAsyncCmdComplete(
            mobj: NexPlayer,
            cmdID: Int,
            errorID: Int,
            param1: Int,
            param2: Int
        ) {
            Timber.d(
                "onAsyncCmdComplete: command=$cmdID, result=$errorID, param1=$param1, param2=$param2"
            )
            // An open completion starts playback, a start completion sends a heartbeat, a stop
            // completion may close the player after an error, a seek completion resumes or replays
            // a deferred seek, and command 49 only calls resumeIfNeed.
            when (cmdID) {
                NexPlayer.NEXPLAYER_ASYNC_CMD_OPEN_STREAMING, NexPlayer.NEXPLAYER_ASYNC_CMD_OPEN_LOCAL -> onOpenCommandFinished(mobj, errorID)
                NexPlayer.NEXPLAYER_ASYNC_CMD_START_LOCAL, NexPlayer.NEXPLAYER_ASYNC_CMD_START_STREAMING -> onStartCommandFinished(mobj, errorID)
                NexPlayer.NEXPLAYER_ASYNC_CMD_STOP -> onStopCommandFinished()
                NexPlayer.NEXPLAYER_ASYNC_CMD_SEEK -> onSeekCommandFinished()
                49 -> resumeIfNeed()
            }
            // The session state is left alone while buffering or seeking, because onBufferingBegin
            // publishes BUFFERING and the end of those phases publishes the state itself.
            if (!isBuffering && !isSeeking) invalidateMediaSessionPlaybackState()
        }

        override fun onStatusReport(mobj: NexPlayer, msg: Int, param1: Int) {
            Timber.v("onStatusReport: msg=$msg, param1=$param1")
            // Status 4 is published as an unsupported-media error state; status 9 is treated like
            // a heartbeat.
            when (msg) {
                4 -> setErrorState(
                    "Ошибка инициализации видеопотока.",
                    NexPlayer.NexErrorCode.NOT_SUPPORT_MEDIA.integerCode
                )
                9 -> onPlaybackHeartbeat()
            }
        }

        override fun onStateChanged(mobj: NexPlayer, pre: Int, now: Int) {
            Timber.d("onStateChanged: pre=$pre, now=$now")
            onPlaybackHeartbeat()
        }

        // Marks buffering so that seekTo defers new seeks and isPlaying reads false until
        // onBufferingEnd.
        override fun onBufferingBegin(mobj: NexPlayer) {
            Timber.d("onBufferingBegin")
            isBuffering = true
            playbackAnalytics?.playerPaused()
            setMediaSessionPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        }

        override fun onBufferingEnd(mobj: NexPlayer) {
            Timber.d("onBufferingEnd")

            isBuffering = false
            playbackAnalytics?.playerResumed()

            // A seek deferred during buffering is replayed before any state is published; the
            // replayed seek's completion publishes the state later.
            if (seekPoint > -1) {
                resumeDelayedSeeking()
            } else if (!isSeeking) {
                invalidateMediaSessionPlaybackState()
            }
        }

        override fun onEndOfContent(mobj: NexPlayer) {
            // Goes through a throttled subject so repeated end callbacks within one second reach
            // onContentEnd once.
            endContentEvent.onNext(Unit)
        }

        override fun onError(mobj: NexPlayer, errorCode: NexPlayer.NexErrorCode) {
            Timber.d("onError: $errorCode")
            // Errors that arrive during an error stop, plus NONE and HAS_NO_EFFECT, are only
            // reported to the scrobbler with the false flag, and playback state is not changed.
            if (isErrorStopping || setOf(NexPlayer.NexErrorCode.NONE, NexPlayer.NexErrorCode.HAS_NO_EFFECT).contains(errorCode)) {
                scrobblingHelper?.onPlaybackError(errorCode.desc, false)
                return
            }
            val errorCodeString = NexPlayerHelper.printErrorCode(errorCode)
            playbackAnalytics?.reportError(errorCodeString, errorCode.integerCode)
            // A code with no message publishes no error state, but the player is still stopped or
            // closed below.
            val errorMessage = with(NexError) { errorCode.message }
            if (errorMessage != null)
                setErrorState(activity.getString(R.string.player_error_message, errorMessage), errorCode.integerCode)
            // When playing or paused, the stop is marked as an error stop so onStopCommandFinished
            // closes the player afterwards; when only opened, it closes at once; when closed,
            // nothing is sent.
            if (player.state > STATE_OPENED) {
                isErrorStopping = true
                stop()
            } else if (player.state == STATE_OPENED) {
                closePlayer()
            }
            isSeeking = false
            isBuffering = false
        }
    }

    private val endContentEvent = PublishSubject.create<Unit>()

    /**
     * throttleFirst passes the first end event and drops any others for one second; release
     * disposes the subscription.
     */
    private var endContentEventDisposable: Disposable? = endContentEvent
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe { onContentEnd() }

    /**
     * Null when the engine state is above 5; the value comes from content info field 1.
     */
    override val duration: Long?
        get() = player.getContentInfoInt(1).toLong()
            .takeIf { player.state <= 5 }

    override val currentPosition: Long?
        get() = player.currentPosition.toLong().takeIf { player.state <= 5 }

    /**
     * The scale mode changes on the renderer delegate first, and isZoomEnabled records the choice.
     */
    override fun setZoomEnabled(value: Boolean) {
        videoRendererPositionDelegate.setScaleMode(
            if (value) ScaleMode.SCALE_ZOOM_TO_FILL else ScaleMode.SCALE_FIT_TO_SCREEN
        )
        isZoomEnabled = value
    }

    override val videoSize: Pair<Int, Int>? get() =
        player.contentInfo?.let { it.mVideoWidth to it.mVideoHeight }

    /**
     * The order matters: the ALFactory must initialize and be attached before player.init, and the
     * listener, renderer and Vigo adapter are wired only after player.init succeeds. Either
     * failure publishes an error state and returns before super.initialize.
     */
    override fun initialize(lifecycleOwner: LifecycleOwner) {
        NexPlayerHelper.setupLibs(activity)
        videoRendererPositionDelegate = VideoRendererPositionDelegate(videoRenderer, ScaleMode.SCALE_FIT_TO_SCREEN)
        videoRenderer.apply {
            setScreenPixelFormat(1)
            setPostNexPlayerVideoRendererListener(eventReceiver)
        }

        if (youboraOptions != null) {
            youboraPlugin = Plugin(youboraOptions, activity.applicationContext)
        }

        // The Youbora adapter can only be set after the player exists, so the plugin made above
        // receives it here.
        player = NexPlayerHelper.createNexPlayer()
        youboraPlugin?.setAdapter(YouboraNexPlayerAdapter(player))
        alFactory = NexALFactory()
        abrController = NexABRController(player)

        // Release any garbage objects before to initialize NexPlayer
        System.gc()
        val logLevel = NexPlayerHelper.getPlayerLogLevel()
        val initAlFactory = alFactory.init(
            activity, Build.MODEL, "Auto",
            logLevel, 1
        )
        // Without a working ALFactory the player is never attached or initialized.
        if (!initAlFactory) {
            setErrorState("ALFactory initialization failed")
            return
        }
        player.setNexALFactory(alFactory)
        alFactory.setAppUniqueCode(config.appCode)

        val errorCode = player.init(activity, logLevel)
        if (errorCode != NexPlayer.NexErrorCode.NONE) {
            setErrorState("NexPlayer initialization failed")
            return
        }

        vigoAdapter?.apply {
            nexPlayer = player
            init()
        }

        NexPlayerHelper.checkLibsVersion(activity, player);
        NexPlayerHelper.setPlayerPropertiesAfterInit(activity, player, logLevel)

        player.setListener(eventReceiver)
        videoRenderer.visible()
        videoRenderer.init(player)

        player.setVMLogging(activity, if (config.logSharingMode) 1 else 0)
        // Registers this delegate so the counters read fts from it.
        playerCounters?.ftsProvider = this
        super.initialize(lifecycleOwner)
    }

    /**
     * Stops a playing or paused stream, waiting until it reaches opened, then closes an opened or
     * still-opening one before starting a new open. playbackData is stored with isPauseOnStart
     * cleared so later reopens start playing, while shouldResume keeps the caller's original
     * choice for this open.
     */
    override fun open(data: PlaybackData) {
        Timber.d("open: $data")
        shouldResume = !data.isPauseOnStart

        if (player.state > STATE_OPENED) {
            stopPlayerBlocking()
        }
        if (player.state == STATE_OPENED || isOpening) {
            closePlayer()
        }

        isOpening = true
        playbackData = data.copy(isPauseOnStart = false)
        currentStartSeek = data.initialSeek
        // With an empty URL an error state is published and prepare and open are never reached.
        if (data.url.isEmpty()) {
            setErrorState("Media URL/path not set for playback")
            return
        }

        prepare()

        // Offline content is opened as type 0 and streams as type 1.
        val mediaType = if (data.isOffline) 0 else 1
        setBitrate(data.initialBitrate)
        youboraPlugin?.options?.setContentIsLive(data.isLive)
        val ret = this.player.open(data.url, null, null, mediaType, 0)
        // A nonzero synchronous result is converted to a NexErrorCode and handled like an
        // asynchronous failure.
        if (ret.toInt() != 0) {
            this.eventReceiver.onError(this.player, NexPlayer.NexErrorCode.fromIntegerValue(ret.toInt()))
        }
        NexPlayerHelper.setPlayerPropertiesAfterOpen(this.player)
    }

    /**
     * Requesting the current bitrate does nothing beyond updating the counters. Otherwise the
     * stream is reopened at the given position, or the current one, or 0; for example, at position
     * 120000 switching from 3,000,000 to 1,500,000 reopens with initialSeek 120000.
     */
    override fun updateBitrate(bitrate: Int, position: Long?) {
        playerCounters?.bitrate = bitrate
        playbackData?.let {
            if (it.initialBitrate == bitrate) return
            val newPlaybackData = it.copy(initialSeek = (position ?: currentPosition ?: 0).toInt(), initialBitrate = bitrate)
            open(newPlaybackData)
        }
    }

    override fun onConfigChanged(newConfig: Configuration) {
        videoRenderer.onConfigChanged(newConfig)
    }

    /**
     * Must run before player.open because it sets the start bandwidth and the DRM key sources. It
     * does nothing without playbackData, and a Verimatrix extension that refuses playback returns
     * before ABR is configured.
     */
    override fun prepare() {
        val data = playbackData ?: return

        player.setProperty(NexPlayer.NexProperty.START_NEARESTBW, config.initialBitrate)
        player.setProperty(NexPlayer.NexProperty.PREFER_BANDWIDTH, 0)
        currentDrm = data.drmMode

        if (data.isOffline) {
            when (currentDrm?.drm) {
                DrmType.Widevine -> player.setOfflineKeyListener(object : NexPlayer.IOfflineKeyListener {
                    override fun onOfflineKeyRetrieveListener(player: NexPlayer): ByteArray? {
                        // The stored offline key is Base64-decoded; a missing or empty key yields
                        // null.
                        return playbackData?.widevineOfflineKey?.let {
                            if (it.isNotEmpty()) Base64.decode(it, Base64.DEFAULT) else null
                        }
                    }

                    override fun onOfflineKeyStoreListener(player: NexPlayer, bytes: ByteArray?) {}
                })
                null, DrmType.AES128 -> Unit
                DrmType.Verimatrix -> if (!vmDrmExtension.shouldStartPlay(false, true)) return
            }
        } else when (currentDrm?.drm) {
            DrmType.AES128 -> {
                player.setUserCookie("Set-Cookie: " + data.cookie)
            }
            DrmType.Widevine -> {
                // The key server URL is the configured base followed by request parameters
                // formatted with the asset file id.
                val keyServer = config.drmKeyServer + ResHelper.getString(
                    R.string.nex_media_drm_key_server_request_parameters,
                    data.assetFileId
                )

                val httpHeaders = HashMap<String, String>()
                // A Cookie header is added only when the playback data carries a non-empty cookie.
                if (!data.cookie.isNullOrEmpty()) {
                    httpHeaders.put("Cookie", data.cookie)
                }

                player.setNexMediaDrmKeyServerUri(keyServer)
                player.setNexMediaDrmOptionalHeaderFields(httpHeaders)

                // Any earlier DRM manager is released before each Widevine prepare, so at most one
                // exists at a time.
                widevineDrm?.releaseDRMManager()
                widevineDrm = null

                // A software DRM manager is created only when the DRM mode asks for software.
                if (currentDrm?.isSoftware == true) {
                    widevineDrm = NexPlayerHelper.initSoftwareWidevineDRM(
                        player,
                        keyServer,
                        NexPlayerHelper.OfflineMode.Online,
                        httpHeaders
                    )
                }

                if (widevineDrm == null) {
                    player.setProperties(215, 1)
                }
            }
            null -> Unit
            DrmType.Verimatrix -> if (!vmDrmExtension.shouldStartPlay(false, false)) return
        }
        // Adaptive bitrate is enabled for streams and disabled for offline files.
        abrController.setABREnabled(!data.isOffline)
    }

    /**
     * Does nothing after content has ended and acts only on a paused engine; if a seek or
     * buffering is in progress, shouldResume is also set before resuming.
     */
    override fun play() { onUi {
        if (isEndOfContent) {
            return@onUi
        }
        if (player.state == STATE_PAUSED) {
            if (isSeeking || isBuffering) {
                shouldResume = true
            }
            player.resume()
            scrobblingHelper?.onPlaybackResume()
            playbackAnalytics?.playerResumed()
            playerCounters?.onPlaybackResume()
        }
    } }

    override fun pause() { onUi {
        if (isEndOfContent) {
            return@onUi
        }
        // Also acts when the engine reads paused but a seek or buffering is in progress, so
        // clearing shouldResume cancels the resume those phases would otherwise perform.
        if ((player.state == STATE_PAUSED && (isSeeking || isBuffering)) || player.state == STATE_PLAYING) {
            scrobblingHelper?.onPlaybackPause()
            playbackAnalytics?.playerPaused()
            playerCounters?.onPlaybackPause()
            shouldResume = false
            player.pause()
        }
    } }

    override fun updateYouboraAnalyticsInfo(info: YouboraAnalyticsInfo) {
        youboraPlugin?.options?.apply {
            contentTitle = info.contentTitle
            contentDuration = info.duration?.toDouble()
        }
    }

    /**
     * This method simulates error behaviour for testing
     */
    override fun reportTestError() {
        player.stop()
        eventReceiver.onError(player, NexPlayer.NexErrorCode.UNKNOWN)
    }

    /**
     * Only a playing or paused engine is stopped; an opened or closed one ignores the call.
     */
    override fun stop() {
        onUi {
            if (player.state > STATE_OPENED) {
                player.stop()
            }
        }
    }

    /**
     * Ignored before the stream is past opened. While buffering or seeking the position is only
     * stored in seekPoint, and isSeeking becomes true only when the engine accepts the seek with
     * 0.
     */
    override fun seekTo(pos: Long) {
        if (player.state <= STATE_OPENED) {
            return
        }
        if (isBuffering || isSeeking) {
            seekPoint = pos.toInt()
            return
        }
        vigoAdapter?.onSeek(pos)
        isSeeking = player.seek(pos.toInt()) == 0
    }

    override fun onActivityStart() {
        super.onActivityStart()
        enableVideoStream(true)
    }

    /**
     * An opened but unstarted stream is reopened if the listener agrees; a paused stream reports a
     * self-resume only when shouldResume is set.
     */
    override fun onActivityResume() {
        super.onActivityResume()

        enableVideoStream(true)
        playbackAnalytics?.resetError()
        videoRenderer.onResume()
        mediaSession.isActive = true
        when (player.state) {
            STATE_OPENED -> {
                scrobblingHelper?.onPlaybackStart()
                if (playerEventListener.onPlayerSelfResume()) reopen()
            }
            STATE_PLAYING -> {
                scrobblingHelper?.onPlaybackStart()
                playerCounters?.onPlaybackResume()
                playerEventListener.onPlayerSelfResume()
            }
            STATE_PAUSED -> {
                scrobblingHelper?.onPlaybackStart()
                if (shouldResume) {
                    playerCounters?.onPlaybackResume()
                    playerEventListener.onPlayerSelfResume()
                }
            }
        }
    }

    /**
     * shouldResume is set when leaving a playing state. With background playback allowed and no
     * picture-in-picture, only the video stream is disabled and the parent's pause handling is
     * skipped.
     */
    override fun onActivityPause() {
        if (player.state == STATE_PLAYING) {
            shouldResume = true
        }

        val isInPiPMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode
        if (shouldPlayBackground() && !isInPiPMode) {
            enableVideoStream(false)
        } else {
            super.onActivityPause()
        }
    }

    /**
     * Same rule as onActivityPause, without the picture-in-picture check.
     */
    override fun onActivityStop() {
        if (player.state == STATE_PLAYING) {
            shouldResume = true
        }
        if (shouldPlayBackground()) {
            enableVideoStream(false)
        } else {
            super.onActivityStop()
        }
    }

    override fun onActivityUnfocused() {
        super.onActivityUnfocused()

        scrobblingHelper?.onPlaybackStop()
        playbackAnalytics?.apply {
            resetError()
            onPause(isPaused)
        }
        playerCounters?.onPlaybackPause()

        // For a started stream, the position is saved into currentStartSeek before pausing, so a
        // later open starts from there.
        if (isInitialized) when(player.state) {
            STATE_OPENED -> videoRenderer.onPause()
            STATE_PLAYING, STATE_PAUSED -> {
                currentStartSeek = currentPosition?.toInt() ?: 0
                playerEventListener.onPlayerSelfPause()
                videoRenderer.onPause()
                player.pause()
            }
        }
        mediaSession.isActive = false
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        vigoAdapter?.onDestroy()
    }

    /**
     * Ignored for live content. During buffering or a seek the pause is postponed:
     * isHeadsetRemoved makes onSeekCommandFinished pause once the seek ends.
     */
    override fun onBecomingNoisy() {
        if (playbackData?.isLive == true) return

        when {
            player.state == STATE_PLAYING -> pause()
            isBuffering || isSeeking -> isHeadsetRemoved = true
        }
    }

    override fun setVolume(value: Float) {
        player.setVolume(value)
    }

    /**
     * The end-content subscription is disposed first. Then the stream is stopped (waiting for
     * opened), closed and released before the DRM manager, ALFactory and renderer; any exception
     * in that sequence is only logged.
     */
    override fun release() {
        super.release()
        mediaSession.isActive = false
        endContentEventDisposable?.dispose()
        endContentEventDisposable = null

        try {
            if (isInitialized) {
                stopPlayerBlocking()
                closePlayer()
                player.release()
            }
            widevineDrm?.releaseDRMManager()
            alFactory.release()
            videoRenderer.release()
        } catch (e: Exception) {
            Timber.e("Exception - release player: ${e.message}")
        }
        vigoAdapter?.release()
    }

    private fun reopen() {
        playbackData?.let { open(it) }
    }

    // -1 keeps the default stream, -2 disables the video stream
    private fun enableVideoStream(enable: Boolean) {
        player.setMediaStream(
            -1,
            -1,
            if (enable) -1 else -2,
            -1
        )
    }

    /**
     * Runs on the UI thread and polls every 100 ms until the engine reports opened, blocking that
     * thread while it waits. An interruption ends the wait and is only logged.
     */
    private fun stopPlayerBlocking() {
        if (isBuffering) isBuffering = false
        onUi {
            if (player.state > STATE_OPENED) {
                Timber.d("stopPlayerBlocking start, current state: ${player.state}")
                player.stop()
                try {
                    while (player.state != STATE_OPENED) { // wait until stopped
                        Thread.sleep(100)
                    }
                } catch (e: InterruptedException) {
                    Timber.d("Exception - stopPlayerBlocking() : %s", e.message)
                }
                Timber.d("stopPlayerBlocking end")
            }
        }
    }

    /**
     * Sets isEndOfContent after publishing STOPPED, which blocks play, pause and later non-error
     * session states.
     */
    private fun onContentEnd() {
        setMediaSessionPlaybackState(PlaybackStateCompat.STATE_STOPPED)
        isEndOfContent = true
        onUi {
            playerEventListener.onContentEnd()
        }
    }

    /**
     * Skipped when the engine is already closed.
     */
    private fun closePlayer() { onUi {
        if (player.state > STATE_CLOSED) {
            player.close()
        }
    } }

    /**
     * Clears isOpening. On success playback starts at currentStartSeek, paused if shouldResume is
     * false, provided the activity is focused or background playback is allowed; otherwise
     * shouldResume is set so a later resume starts it.
     */
    private fun onOpenCommandFinished(player: NexPlayer, errorCode: Int) {
        isOpening = false
        if (errorCode != 0) {
            val nexErrorCode = NexPlayer.NexErrorCode.fromIntegerValue(errorCode)
            eventReceiver.onError(player, nexErrorCode)
        } else if (isActivityFocused || shouldPlayBackground()) {
            onUi {
                this.player.start(currentStartSeek, !shouldResume)
            }
        } else {
            //wait for resume method call
            shouldResume = true
        }
    }

    /**
     * A new start clears the end-of-content flag whether it succeeded or failed.
     */
    private fun onStartCommandFinished(player: NexPlayer, errorCode: Int) {
        this.isEndOfContent = false
        if (errorCode == 0) {
            onPlaybackHeartbeat()
        } else {
            val nexErrorCode = NexPlayer.NexErrorCode.fromIntegerValue(errorCode)
            eventReceiver.onError(player, nexErrorCode)
        }
    }

    /**
     * An error stop is completed by closing the player, which is why onError set isErrorStopping.
     */
    private fun onStopCommandFinished() {
        isSeeking = false
        if (isErrorStopping) {
            closePlayer()
            isErrorStopping = false
        }
    }

    /**
     * A deferred seek takes priority and leaves isSeeking set for the seek it issues. Otherwise a
     * paused engine gets a heartbeat and a possible resume, a pending headset removal pauses, and
     * any other state tries to resume.
     */
    private fun onSeekCommandFinished() {
        if (seekPoint > -1) {
            resumeDelayedSeeking()
        } else if (player.state == STATE_PAUSED) {
            onPlaybackHeartbeat()
            resumeIfNeed()
            isSeeking = false
        } else if (isHeadsetRemoved) {
            pause()
            isHeadsetRemoved = false
            isSeeking = false
        } else {
            resumeIfNeed()
            isSeeking = false
        }
    }

    /**
     * Resumes only when resumption was requested and the activity is focused or background
     * playback is allowed; shouldResume is cleared either way, so one request resumes at most
     * once.
     */
    private fun resumeIfNeed(): Boolean {
        val resumed = shouldResume && (isActivityFocused || shouldPlayBackground())
        if (resumed) {
            player.resume()
        }
        shouldResume = false
        return resumed
    }

    /**
     * A playing engine is paused and shouldResume set, so the completion of this seek resumes
     * playback. seekPoint returns to -1 once the seek is issued.
     */
    private fun resumeDelayedSeeking() {
        if (player.state == STATE_PLAYING) {
            player.pause()
            shouldResume = true
        }
        vigoAdapter?.onSeek(seekPoint.toLong())
        player.seek(seekPoint)
        seekPoint = -1
    }

    private fun invalidateMediaSessionPlaybackState() = setMediaSessionPlaybackState(mapPlaybackState(player.state))

    private fun setErrorState(error: String, errorCode: Int? = null) {
        Timber.e(error)
        scrobblingHelper?.onPlaybackError(error, true)
        setMediaSessionPlaybackState(PlaybackStateCompat.STATE_ERROR, error)
    }

    private fun setMediaSessionPlaybackState(playbackState: Int, errorMessage: String? = null) {
        // After content ends only error states reach the session, so late callbacks cannot
        // overwrite STOPPED.
        if (isEndOfContent && playbackState != PlaybackStateCompat.STATE_ERROR) return
        onUi {
            // The state is stamped with the current position, or 0, and the elapsed-realtime clock
            // at 1.0 speed.
            val action = prepareActions or playbackActions
            val playbackStateBuilder = PlaybackStateCompat.Builder()
                .setActions(action)
                .setState(playbackState, currentPosition ?: 0, 1.0f, SystemClock.elapsedRealtime())
                .apply {
                    if (errorMessage != null)
                        setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, errorMessage)
                }

            mediaSession.setPlaybackState(playbackStateBuilder.build())
        }
    }

    /**
     * Heartbeats reach the scrobbler and analytics only while isPlaying holds.
     */
    private fun onPlaybackHeartbeat() {
        if (isPlaying) {
            scrobblingHelper?.onPlaybackHeartbeat()
            playbackAnalytics?.onUpdate()
        }
    }

    /**
     * A positive bitrate is passed alone. Otherwise the cap depends on the screen: 1080x1920 gives
     * 2,073,600 pixels, above 921,600, so 10,485,760 is used; exactly 720x1280 is not above it and
     * gets 3,000,000.
     */
    private fun setBitrate(bitrate: Int?) {
        if (bitrate != null && bitrate > 0) {
            player.setVideoBitrates(intArrayOf(bitrate), 2)
        } else {
            val (screenW, screenH) = ResHelper.getResources().displayMetrics.let { it.widthPixels to it.heightPixels }
            val bitrateValue =  (screenW * screenH).let { if (it > 720 * 1280) 1024 * 1024 * 10 else 3_000_000 }
            player.setVideoBitrates(intArrayOf(0, bitrateValue), 5)
        }
    }

    private fun onUi(block: () -> Unit) {
        activity.runOnUiThread(block)
    }

    /**
     * Engine state 5 is shown as playing too; any unlisted state becomes STATE_NONE.
     */
    private fun mapPlaybackState(nexPlayerPlaybackState: Int): Int = when (nexPlayerPlaybackState) {
        STATE_PLAYING -> PlaybackStateCompat.STATE_PLAYING
        STATE_PAUSED -> PlaybackStateCompat.STATE_PAUSED
        STATE_OPENED -> PlaybackStateCompat.STATE_STOPPED
        5 -> PlaybackStateCompat.STATE_PLAYING
        else -> PlaybackStateCompat.STATE_NONE
    }

    /**
     * State values compared against player.state throughout; checks such as state above
     * STATE_OPENED depend on this numeric order.
     */
    companion object {
        // NexPlayer states
        private const val STATE_CLOSED = 1
        private const val STATE_OPENED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
    }
}
