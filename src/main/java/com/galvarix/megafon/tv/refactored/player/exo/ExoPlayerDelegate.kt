/*
 * Runs one ExoPlayer instance behind the local player delegate and mirrors its state into the
 * media session. initialize builds the player, track selector and analytics hooks, and must run
 * before anything else because player and trackSelector are lateinit. open hands PlaybackData to
 * prepare, which picks the source: a plain promo URI, a stored download read from the download
 * cache, DASH with optional Widevine, or HLS with an AES-128 cookie. Every player state change
 * goes through invalidateMediaSessionPlaybackState, which maps the state, sorts out errors,
 * reports them and may reopen at the current position. Source errors share a restart counter and
 * window timestamp that are cleared three seconds after the player reports READY.
 */
package com.galvarix.megafon.tv.refactored.player.exo

import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.galvarix.megafon.tv.analytics.AbTestCore
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.analytics.PlayerCounters
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.analytics.youbora.YouboraAnalyticsInfo
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.player.BackgroundPlaybackSettingsProvider
import com.galvarix.megafon.tv.refactored.player.FtsProvider
import com.galvarix.megafon.tv.refactored.player.LocalPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.PlayerEventListener
import com.galvarix.megafon.tv.refactored.player.VolumeHelper
import com.galvarix.megafon.tv.refactored.player.exception.FatalRendererException
import com.galvarix.megafon.tv.refactored.player.exception.FatalSourceException
import com.galvarix.megafon.tv.refactored.player.exception.NetworkUnavailableException
import com.galvarix.megafon.tv.refactored.player.exception.NonFatalRendererException
import com.galvarix.megafon.tv.refactored.player.exception.NonFatalSourceException
import com.galvarix.megafon.tv.refactored.player.exception.PlayerErrorTrackInfo
import com.galvarix.megafon.tv.refactored.player.util.DrmUtil
import com.galvarix.megafon.tv.refactored.player.vigo.VigoExoAdapter
import com.galvarix.megafon.tv.utils.ConnectivityHelper
import com.microsoft.appcenter.crashes.Crashes
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Acts as the player's own event and analytics listener, and as the FTS source that playerCounters
 * reads.
 */
@Suppress("ComplexMethod", "LongMethod")
class ExoPlayerDelegate(
    private val activity: FragmentActivity,
    sessionCallback: MediaSessionCompat.Callback,
    audioFocusListener: ((Int) -> Unit)? = null,
    playerEventListener: PlayerEventListener,
    scrobblingHelper: ScrobblingHelperV2? = null,
    playbackAnalytics: PlaybackAnalytics? = null,
    playerCounters: PlayerCounters? = null,
    backgroundPlaybackSettingsProvider: BackgroundPlaybackSettingsProvider? = null,
    volumeHelper: VolumeHelper? = null,
    private val downloadManagerProvider: DownloadManagerProvider? = null,
    private val initialPlayerView: PlayerView? = null,
    private val vigoAdapter: VigoExoAdapter? = null,
    private val youboraOptions: Options? = null,
    private val outerComponentName: String? = null
) : LocalPlayerDelegate(
    activity, sessionCallback, audioFocusListener, volumeHelper, playerEventListener, scrobblingHelper,
    playbackAnalytics, playerCounters, backgroundPlaybackSettingsProvider
), Player.EventListener, AnalyticsListener, FtsProvider, KoinComponent {

    /**
     * Assigned only in initialize, so reading duration, isPlaying or any playback method before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var player: SimpleExoPlayer

    /**
     * Gets the player in initialize, and setZoomEnabled changes its resize mode; when it is null
     * both steps are skipped.
     */
    var playerView: PlayerView? = initialPlayerView
        private set

    private var youboraPlugin: Plugin? = null
    /**
     * Makes onContentEnd fire once per entry into STATE_ENDED: repeated ENDED callbacks are
     * ignored, and any other state re-arms it.
     */
    private var isEndOfContent = false
    /**
     * Set on every open and used only to work out playing_time_sec in the error properties.
     */
    private var openTimestamp: Long? = null
    /**
     * Pairs analytics calls so that each buffering spell sends exactly one playerPaused on entry
     * and one playerResumed on exit.
     */
    private var isBufferingStarted = false
    private var isZoomEnabled = false
    /**
     * Last size from onVideoSizeChanged, and null until the first video frame size is known.
     */
    private var exoVideoSize: Pair<Int, Int>? = null
    override var isSeeking = false
    /**
     * True while the activity is paused or stopped but playback goes on in the background;
     * onActivityResume reads it to skip resume analytics and the playWhenReady restore, then
     * clears it.
     */
    private var isInBackgroundMode = false
    /**
     * Added to error properties as content_id when set.
     */
    var trackingContentId: String? = null

    /**
     * One meter shared by the player, the chunk data sources (as their transfer listener) and the
     * Youbora adapter, so all of them see the same bandwidth estimate.
     */
    private val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    /**
     * With LazyThreadSafetyMode.NONE there is no locking. The property initializers for the
     * restart limit and timeout read it, so it is resolved from Koin while the object is being
     * built.
     */
    val abTest by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AbTestCore>() }
    private lateinit var trackSelector: DefaultTrackSelector

    /**
     * Both getters read the player directly and never return null, even though the type allows it.
     */
    override val duration: Long?
        get() = player.duration
    override val currentPosition: Long?
        get() = player.currentPosition
    override val videoSize: Pair<Int, Int>?
        get() = exoVideoSize

    /**
     * READY plus playWhenReady; buffering with playWhenReady set does not count as playing.
     */
    override val isPlaying: Boolean get() {
        return player.playbackState == Player.STATE_READY && player.playWhenReady
    }

    override val isBuffering: Boolean get() {
        return player.playbackState == Player.STATE_BUFFERING
    }

    fun isPlayWhenReady(): Boolean {
        return player.playWhenReady
    }

    /**
     * READY with playWhenReady off. IDLE, BUFFERING and ENDED are neither playing nor paused.
     */
    fun isPaused(): Boolean {
        return player.playbackState == Player.STATE_READY && !player.playWhenReady
    }

    /**
     * Only checks whether the player holds an error object, whatever its current state.
     */
    fun isError(): Boolean {
        return player.playerError != null
    }

    override fun initialize(lifecycleOwner: LifecycleOwner) {

        // The Youbora plugin exists only when options were passed in; every later Youbora call is
        // null-safe.
        youboraOptions?.let {
            youboraPlugin = Plugin(it, context.applicationContext)
        }

        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // Adaptive selection picks video quality from the bandwidth estimate; updateBitrate and
        // enableVideoStream change this same selector's parameters later.
        trackSelector = DefaultTrackSelector(context, adaptiveTrackSelectionFactory)

        val loadControl = DefaultLoadControl()

        val renderersFactory = SafeRenderersFactory(context)
        player = SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(defaultBandwidthMeter)
            .setDetachSurfaceTimeoutMs(abTest.exoDetachSurfaceTimeoutMs ?: 2000L)
            .build()

        // Registering this object for both player events and analytics events is what routes state
        // changes, video size and input format into the callbacks below.
        player.addListener(this)
        player.addAnalyticsListener(this)
        // The hex hash code in the tag tells log lines of separate delegate instances apart.
        player.addAnalyticsListener(EventLogger(trackSelector, "ExoLogger$" + Integer.toHexString(hashCode())))

        playerView?.player = player
        vigoAdapter?.player = player


        val exoAdapter = Exoplayer2Adapter(player)
        exoAdapter.setBandwidthMeter(defaultBandwidthMeter)
        // The adapter shares the bandwidth meter, so Youbora's bitrate figures match what the
        // player measures.
        youboraPlugin?.adapter = exoAdapter

        // From here on, playerCounters gets the fts value from this delegate.
        playerCounters?.ftsProvider = this
        super.initialize(lifecycleOwner)
    }

    override fun open(data: PlaybackData) {
        Timber.d("open: $data")
        // Stops the previous media first so that it does not keep loading while the new source is
        // set up.
        stop()
        // Youbora options are updated before prepare so that the new session reports the new URL
        // and live flag.
        youboraPlugin?.options?.apply {
            contentIsLive = data.isLive
            contentResource = data.url
        }
        // Must be stored before prepare, which does nothing when playbackData is null.
        playbackData = data
        vigoAdapter?.onOpen()
        openTimestamp = System.currentTimeMillis()
        requestAudioFocus()
        prepare()
        // Live streams start at the player's default position and ignore initialSeek. The seek
        // comes after prepare, so it applies to the new source.
        if (!data.isLive) {
            player.seekTo(data.initialSeek.toLong())
        }
        if (data.isPauseOnStart) {
            pause()
        } else {
            play()
        }
    }

    override fun updateBitrate(bitrate: Int, position: Long?) {
        // A bitrate of 0 or less lifts the cap (Int.MAX_VALUE) and stops forcing the highest
        // track. For example, 2_000_000 caps video at 2 Mbit/s and forces the best track under
        // that cap.
        Timber.d(String.format("Update bitrate requested, bitrate: %d, position: %d", bitrate, position))
        playerCounters?.bitrate = bitrate
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoBitrate(bitrate.takeIf { it > 0 } ?: Int.MAX_VALUE)
                .setForceHighestSupportedBitrate(bitrate > 0)
        )
        // Seeks only for VOD. When playbackData is null, isLive == false is false, so there is no
        // seek, and a null position gives no seek either.
        position?.takeIf { playbackData?.isLive == false }?.let {
            player.seekTo(it)
        }
    }

    override fun prepare() {
        if (playbackData == null) {
            return
        }

        val data = playbackData!!

        // Recorded before the source is chosen, so the DRM mode is set even if a later branch ends
        // in onError.
        currentDrm = data.drmMode

        if (data.isSmartTvPromo) {
            // Promo content gets a plain URI item with no DRM, cookie or custom timeouts, and the
            // position is reset to the default.
            val mediaItem = MediaItem.fromUri(data.url)
            player.setMediaItem(mediaItem, true)
        } else if (data.isOffline) {
            val downloadManager = downloadManagerProvider?.downloadManager
            if (downloadManager == null) {
                // Error code 1 is shown when offline playback has no download manager; prepare
                // stops without calling player.prepare.
                onError(R.string.player_error_offline_manager_absent, 1)
                return
            }

            // Walks the whole download index and keeps the first entry whose request id equals the
            // URL and whose state is not FAILED; use closes the cursor. No match returns null.
            val download = downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    if (download.request.id == data.url) {
                        if (download.state != Download.STATE_FAILED) {
                            return@use download
                        }
                    }
                }
                return@use null
            }

            val downloadRequest = download?.request
            if (downloadRequest == null) {
                // Error code 2 is shown when no usable download was found for this URL.
                onError(R.string.player_error_offline_request_absent, 2)
                return
            }

            // The item is rebuilt from the stored request, so the URI, cache key, MIME type and
            // stream keys line up with what was written to the cache.
            val mediaItem = MediaItem.Builder()
                .setMediaId(downloadRequest.id)
                .setUri(downloadRequest.uri)
                .setCustomCacheKey(downloadRequest.customCacheKey)
                .setMimeType(downloadRequest.mimeType)
                .setStreamKeys(downloadRequest.streamKeys)
                .setDrmKeySetId(downloadRequest.keySetId)
                .build()

            // Reads from the download cache without writing to it; on a cache read error,
            // FLAG_IGNORE_CACHE_ON_ERROR lets the read fall through to the HTTP upstream.
            val dataSourceFactory = buildReadOnlyCacheDataSource(
                DefaultDataSourceFactory(context, DefaultHttpDataSource.Factory()),
                downloadManagerProvider!!.downloadCache
            )

            val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            // The !! operators demand an asset id, a cookie and a DRM mode for every offline item;
            // if any of them is missing, a NullPointerException is thrown here.
            val drmSessionManager = DrmUtil
                .buildDrmManager(data.assetFileId!!, data.cookie!!, data.drmMode!!.isSoftware)
            // MODE_QUERY with the stored key set id uses the licence saved with the download
            // instead of requesting a new one. A download of a stream with no DRM init data
            // carries no key set id (OfflineDownloadManager), and needs no mode.
            downloadRequest.keySetId?.let { drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, it) }
            mediaSourceFactory.setDrmSessionManager(drmSessionManager)


            val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
            player.setMediaSource(mediaSource)

        } else {
            // A/B chunk timeouts are clamped to 5..100 s: 2_000 becomes 5_000 and 250_000 becomes
            // 100_000. A null value keeps the DefaultHttpDataSource default.
            val minChunkTimeout = 5_000
            val maxChunkTimeout = 100_000
            val conTimeout = abTest.exoChunkConnectTimeoutMs?.coerceIn(minChunkTimeout, maxChunkTimeout)
            val readTimeout = abTest.exoChunkReadTimeoutMs?.coerceIn(minChunkTimeout, maxChunkTimeout)

            val drm = data.drmMode?.drm
            // The cookie is sent with chunk requests only for AES-128 streams
            val cookie = data.cookie.takeIf { drm === DrmType.AES128 }
            // The bandwidth meter watches chunk transfers only; manifests use their own factory
            // without it.
            val chunkFactory = buildChunkDataSourceFactory(defaultBandwidthMeter, conTimeout, readTimeout, cookie)

            // No DRM and Widevine both use DASH, and AES-128 uses HLS. Any other type reports
            // player_error_drm_type and returns before player.prepare.
            val mediaSource = when (drm) {
                null, DrmType.Widevine -> {
                    val dashMediaSourceFactory = DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(chunkFactory),
                        buildManifestDataSourceFactory()
                    )
                    // A DRM session manager is added only for Widevine; with no DRM the DASH
                    // source stays unencrypted.
                    drm?.let {
                        val drmSessionManager = DrmUtil
                            .buildDrmManager(data.assetFileId!!, data.cookie!!, data.drmMode!!.isSoftware)
                        dashMediaSourceFactory.setDrmSessionManager(drmSessionManager)
                    }
                    // Manifest requests use default timeouts, no cookie and no transfer listener,
                    // unlike the chunk requests.
                    dashMediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(data.url)))
                }
                DrmType.AES128 -> {
                    HlsMediaSource.Factory(chunkFactory).createMediaSource(MediaItem.fromUri(Uri.parse(data.url)))
                }
                else -> return onError(R.string.player_error_drm_type)
            }
            player.setMediaSource(mediaSource, true)
        }
        // Reached only when a source was set; every early return above skips it.
        player.prepare()
    }

    /**
     * Resume callbacks fire only when leaving a paused READY state. Starting from BUFFERING or
     * IDLE sends none, although playWhenReady is still set.
     */
    override fun play() {
        if (isPaused()) {
            scrobblingHelper?.onPlaybackResume()
            playerCounters?.onPlaybackResume()
            playbackAnalytics?.playerResumed()
        }

        // The session is activated on every play, even if playWhenReady was already true.
        mediaSession.isActive = true
        if (!player.playWhenReady) {
            player.playWhenReady = true
        }
    }

    override fun pause() {
        // Pause callbacks fire only when playback was in READY with playWhenReady, so pausing
        // during buffering sends none.
        if (isPlaying) {
            scrobblingHelper?.onPlaybackPause()
            playerCounters?.onPlaybackPause()
            playbackAnalytics?.playerPaused()
        }
        if (player.playWhenReady) {
            player.playWhenReady = false
        }
    }

    override fun stop() {
        player.stop()
        // Deactivating the session means media buttons stop reaching this player until play or
        // resume turns it back on.
        mediaSession.isActive = false
    }

    override fun seekTo(pos: Long) {
        player.seekTo(pos)
    }

    override fun setVolume(value: Float) {
        player.volume = value
    }

    override fun setZoomEnabled(value: Boolean) {
        // ZOOM fills the view and crops the video; FIT keeps the whole frame and letterboxes it.
        playerView?.resizeMode =
            if (value) AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else AspectRatioFrameLayout.RESIZE_MODE_FIT
        isZoomEnabled = value
    }

    override fun onActivityStart() {
        super.onActivityStart()
        // Turns the video renderer back on in case background mode switched it off.
        enableVideoStream(true)
    }

    override fun onActivityResume() {
        super.onActivityResume()
        enableVideoStream(true)
        playbackAnalytics?.resetError()
        mediaSession.isActive = true
        // shouldResume holds playWhenReady as it was when the activity was last paused or stopped.
        // When it is false, the listener is not asked, because of short-circuit evaluation.
        val resume = shouldResume && playerEventListener.onPlayerSelfResume()
        // Scrobbling restarts whenever the player is READY; resume analytics are skipped after
        // background mode, since playback never stopped.
        if (player.playbackState == Player.STATE_READY) {
            scrobblingHelper?.onPlaybackStart()
            if (!isInBackgroundMode && resume) {
                playbackAnalytics?.playerResumed()
                playerCounters?.onPlaybackResume()
            }
        }
        // After background playback, or when the player holds an error, playWhenReady is left
        // alone. Otherwise it is restored: paused before leaving means it stays paused.
        if (!isInBackgroundMode && !isError() && isPlayWhenReady() != resume) {
            player.playWhenReady = resume
        }
        // Cleared last so that the checks above still see the value set by onActivityPause or
        // onActivityStop.
        isInBackgroundMode = false
    }

    override fun onActivityPause() {
        // Saved before anything else so that onActivityResume can bring back the play/pause
        // choice.
        shouldResume = player.playWhenReady
        // Picture-in-picture exists from API 24. In PiP the base pause path runs even when
        // background playback is allowed, and the video renderer stays on.
        val isInPictureInPicture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode
        if (shouldPlayBackground() && !isInPictureInPicture) {
            isInBackgroundMode = true
            enableVideoStream(false)
        } else {
            isInBackgroundMode = false
            super.onActivityPause()
        }
    }

    /**
     * Same as onActivityPause but with no PiP check: when background playback is allowed, a stop
     * always switches to background mode and drops the video renderer.
     */
    override fun onActivityStop() {
        shouldResume = player.playWhenReady
        if (shouldPlayBackground()) {
            isInBackgroundMode = true
            enableVideoStream(false)
        } else {
            isInBackgroundMode = false
            super.onActivityStop()
        }
    }

    /**
     * Closes tracking and analytics for the session, tells the listener the player paused itself,
     * and then halts output through fastStop.
     */
    override fun onActivityUnfocused() {
        super.onActivityUnfocused()
        scrobblingHelper?.onPlaybackStop()
        playerCounters?.onPlaybackPause()
        playbackAnalytics?.resetError()
        playbackAnalytics?.onPause(isPaused())
        playerEventListener.onPlayerSelfPause()
        fastStop()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // The Vigo adapter is told after the base class has handled destroy.
        vigoAdapter?.onDestroy()
    }

    override fun release() {
        super.release()
        // Disposing the pending reset timer first keeps it from firing after release; stop has to
        // come before player.release.
        sourceErrorResetSubs?.dispose()
        stop()
        player.release()
    }

    /**
     * Opens data whose URL has no host, with Widevine set, so loading fails and the normal error
     * path in invalidateMediaSessionPlaybackState runs.
     */
    override fun reportTestError() {
        stop()
        open(PlaybackData("https://", DrmMode(DrmType.Widevine, false), "cookie", "error"))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("onPlayerStateChanged: playWhenReady=$playWhenReady, playbackState=$playbackState")

        // onContentEnd is sent only on the first ENDED callback. For example, READY→ENDED fires it
        // once, a second ENDED does nothing, and a later BUFFERING re-arms it.
        if (playbackState == Player.STATE_ENDED) {
            if (!isEndOfContent) {
                playerEventListener.onContentEnd()
            }
            isEndOfContent = true
        } else {
            isEndOfContent = false
        }

        // Buffering is reported to analytics as a pause and the end of buffering as a resume, one
        // call each per buffering spell.
        if (!isBufferingStarted && playbackState == Player.STATE_BUFFERING) {
            isBufferingStarted = true
            playbackAnalytics?.playerPaused()
        } else if (isBufferingStarted && playbackState != Player.STATE_BUFFERING) {
            isBufferingStarted = false
            playbackAnalytics?.playerResumed()
        }

        // Every state change, errors included, updates the media session through this call.
        invalidateMediaSessionPlaybackState()
    }

    // Exo player callbacks

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime, width: Int, height: Int,
        unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float
    ) {
        // Stores width and height for videoSize; rotation and pixel ratio are dropped.
        exoVideoSize = width to height
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        // Format.bitrate can be Format.NO_VALUE (-1) when the stream does not declare one, and
        // that value is copied as it is.
        playerCounters?.bitrate = format.bitrate
    }

    override fun updateYouboraAnalyticsInfo(info: YouboraAnalyticsInfo) {
            // Only the Youbora title and duration change; a null duration clears the duration
            // option.
            youboraPlugin?.options?.apply {
                contentTitle = info.contentTitle
                contentDuration = info.duration?.toDouble()
            }
    }

    /**
     * Only DASH manifests with a publish time give a value: (publishTimeMs + position) / 1000. For
     * example, 1_000_000 + 5_500 gives 1005 seconds. HLS, offline sources or TIME_UNSET give null.
     */
    override val fts: Long?
        get() = (player.currentManifest as? DashManifest)?.publishTimeMs
            ?.takeIf { it != C.TIME_UNSET }?.let { (it + currentPosition!!) / 1000 }

    fun reopen() {
        playbackData?.let {
            // Reopens the same data at the current position and keeps the play/pause choice. A
            // live stream still starts at its default position, because open skips the seek.
            val reopenData = it.copy(initialSeek = currentPosition!!.toInt(), isPauseOnStart = !isPlayWhenReady())
            open(reopenData)
        }
    }

    fun reportError(info: PlayerErrorTrackInfo) {
        // The exception class name is added to the properties sent to Crashes, and the same
        // message and hash then go to the analytics sinks.
        Crashes.trackError(info.throwable,
            info.errorProperties + ("exception_class_name" to info.throwable::class.simpleName), null)

        reportAnalyticsPlayerError(info.userMessage, info.errorHashCode)
    }

    fun fastStop() {
        // Leaves playWhenReady untouched while an error is held, and does not change shouldResume.
        if (!isError() && isPlayWhenReady()) {
            player.playWhenReady = false
        }
        mediaSession.isActive = false
    }

    fun enableVideoStream(enable: Boolean) {
        // Finds the first renderer of video type and toggles it; the break means any later video
        // renderer is left as it is.
        val count = player.rendererCount
        for (i in 0 until count) {
            val type = player.getRendererType(i)
            if (type == C.TRACK_TYPE_VIDEO) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters().setRendererDisabled(i, !enable)
                )
                break
            }
        }
    }

    /**
     * Start of the current source-error restart window; null until the first source error after a
     * reset.
     */
    private var lastSourceErrorInitialRestartTs: Long? = null
    private var sourceErrorRestartsCount = 0
    /**
     * Defaults to 5 restarts in a window of 15_000 ms when the A/B values are null; both are read
     * once, when the object is built.
     */
    private var sourceErrorRestartsLimit = abTest.exoSourceErrorRestartMaxCount ?: 5
    private var sourceErrorRestartTimeout = abTest.exoSourceErrorRestartTimeoutMs ?: 15_000L
    private var sourceErrorResetSubs: Disposable? = null
    /**
     * Starts as true, so a resume that comes before any pause or stop resumes playback when the
     * listener agrees.
     */
    private var shouldResume = true

    fun invalidateMediaSessionPlaybackState() {
        // An error is taken into account only while the player is IDLE, which is where ExoPlayer
        // stays after a playback error.
        val exoPlayerError: ExoPlaybackException? =
            if (player.playbackState == Player.STATE_IDLE) player.playerError else null
        val playbackState =
            if (exoPlayerError != null) PlaybackStateCompat.STATE_ERROR
            else mapPlaybackState(player.playbackState, player.playWhenReady)

        // Every READY notification restarts the three-second timer that clears the source-error
        // restart window.
        if (player.playbackState == Player.STATE_READY) {
            scheduleResetSourceErrorData()
        }

        val builder = PlaybackStateCompat.Builder()
            .setActions(prepareActions or playbackActions)
            .setBufferedPosition(player.bufferedPosition)
            .setState(playbackState, currentPosition!!, player.playbackParameters.speed, SystemClock.elapsedRealtime())
        // Properties, user message and hash are all worked out before the error is sorted, so
        // every path reports the same details.
        exoPlayerError?.let {
            val householdId = UserProfileManager.get().household?.id
            val errorProperties = buildErrorProperties(it)
            val userMessage = it.getErrorMessage(householdId)
            val errorHashCode = it.errorHash.hashCode()
            var trackableException = it.exception

            // Falling behind the live window is handled by reopening at once, with no report and
            // no session state update.
            if (isBehindLiveWindow(it)) {
                return reopen()
            }

            // With no network and a source that is not offline, the error is always reported as a
            // network failure, whatever its type.
            if (!ConnectivityHelper.isConnected(context) && playbackData?.isOffline != true) {
                trackableException = trackableException?.let { NetworkUnavailableException(it) }
            } else {
                when (it.type) {
                    ExoPlaybackException.TYPE_SOURCE -> {
                        val currentTs = System.currentTimeMillis()
                        // The window opens at the first source error and is not moved forward by
                        // later errors until scheduleResetSourceErrorData clears it.
                        if (lastSourceErrorInitialRestartTs == null) {
                            lastSourceErrorInitialRestartTs = currentTs
                        }
                        // Example with limit 5 and timeout 15_000: errors 1 to 5 inside 15 s go
                        // through this branch, and a sixth error, or any error after 15 s, is
                        // fatal.
                        if (currentTs - lastSourceErrorInitialRestartTs!! < sourceErrorRestartTimeout &&
                            sourceErrorRestartsCount < sourceErrorRestartsLimit
                        ) {
                            sourceErrorRestartsCount++
                            val startupExceeded = playerEventListener.isStartupExceptionThresholdExceeded
                            Timber.d("Process source error, startupExceeded: $startupExceeded, count: $sourceErrorRestartsCount")
                            // The first restart is never treated as a startup error
                            if (playbackData?.isOffline != true && !startupExceeded && sourceErrorRestartsCount > 1) {
                                Timber.d("Source startup error restart, count: $sourceErrorRestartsCount")
                                errorProperties["is_startup_error"] = true.toString()
                                trackableException = trackableException?.let { exception -> FatalSourceException(exception) }
                            } else {
                                trackableException = trackableException?.let { exception -> NonFatalSourceException(exception) }
                            }
                        } else {
                            trackableException = trackableException?.let { exception -> FatalSourceException(exception) }
                        }
                    }
                    ExoPlaybackException.TYPE_RENDERER -> {
                        // The listener gets the error as non-fatal first. If it returns true it
                        // has handled the error, and this method returns with no report and no
                        // session update; otherwise the error becomes fatal.
                        trackableException = trackableException?.let { exception ->
                            val trackInfo = PlayerErrorTrackInfo(NonFatalRendererException(exception), errorProperties,
                                userMessage, errorHashCode)
                            if (playerEventListener.onRendererError(trackInfo)) {
                                return
                            } else {
                                FatalRendererException(exception)
                            }
                        }
                    }
                }
            }

            // Every error that reaches this point is reported once, including non-fatal source
            // errors that are then restarted.
            trackableException?.let { exception ->
                reportError(PlayerErrorTrackInfo(exception, errorProperties, userMessage, errorHashCode))
            }

            // A non-fatal source error reopens at the current position and returns before the
            // session state is set.
            when (trackableException) {
                is NonFatalSourceException -> {
                    Timber.d("Source error restart, count: $sourceErrorRestartsCount")
                    // restart player
                    return reopen()
                }

                is NetworkUnavailableException -> {
                    // Network failures show a fixed network message instead of the decoded user
                    // message.
                    builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, context.getString(R.string.player_error_network))
                }

                else -> {
                    builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR,
                        context.getString(R.string.player_error_for_user, userMessage))
                }

            }
        }
        // Reached for normal states and for errors that were not restarted or handled by the
        // listener.
        mediaSession.setPlaybackState(builder.build())
    }

    fun onError(@StringRes messageRes: Int, errorCode: Int? = null) {
        // The error code is passed as a format argument to the message resource.
        val message = context.getString(messageRes, errorCode)
        // The session is put into STATE_ERROR directly, with the current position and speed,
        // without going through the ExoPlayer error path.
        val playbackState = PlaybackStateCompat.Builder()
            .setActions(prepareActions or playbackActions)
            .setBufferedPosition(player.bufferedPosition)
            .setState(PlaybackStateCompat.STATE_ERROR, currentPosition!!, player.playbackParameters.speed,
                SystemClock.elapsedRealtime())
            .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, message)
            .build()

        mediaSession.setPlaybackState(playbackState)
        // Callers that give no code are reported with hash 0.
        reportAnalyticsPlayerError(message, errorCode ?: 0)
    }

    fun buildErrorProperties(playbackError: ExoPlaybackException): MutableMap<String, String> {
        // Missing playback data fields are written as empty strings, so these six keys are always
        // present.
        val errorProperties: MutableMap<String, String> = mutableMapOf(
            "error_id" to playbackError.errorHash,
            "error_type" to playbackError.errorType,
            "stream_url" to (playbackData?.url ?: ""),
            "is_live" to (playbackData?.isLive?.toString() ?: ""),
            "cookie" to (playbackData?.cookie ?: ""),
            "drm" to (playbackData?.drmMode?.displayName ?: "")
        )

        trackingContentId?.let { errorProperties["content_id"] = it }
        // The bitrate comes from the current video format, while counters_bitrate is whatever
        // playerCounters last held.
        player.videoFormat?.bitrate?.let { errorProperties["bitrate"] = it.toString() }
        playerCounters?.bitrate?.let { errorProperties["counters_bitrate"] = it.toInt().toString() }

        outerComponentName?.let { errorProperties["outer_component_name"] = it }

        // Seconds since the last open, rounded down; for example, 12_900 ms gives 12.
        openTimestamp?.let { errorProperties["playing_time_sec"] = ((System.currentTimeMillis() - it) / 1000).toString() }

        // Each A/B setting is added only when it has a value, so reports show which experiment
        // values were in force.
        abTest.exoChunkConnectTimeoutMs?.let {
            errorProperties["chunk_connect_timeout"] = it.toString()
        }

        abTest.exoChunkReadTimeoutMs?.let {
            errorProperties["chunk_read_timeout"] = it.toString()
        }

        abTest.exoSourceErrorRestartMaxCount?.let {
            errorProperties["source_error_restart_max_count"] = it.toString()
        }

        abTest.exoSourceErrorRestartTimeoutMs?.let {
            errorProperties["source_error_restart_timeout"] = it.toString()
        }

        abTest.exoRendererErrorRestartMaxCount?.let {
            errorProperties["renderer_error_restart_max_count"] = it.toString()
        }

        abTest.exoRendererErrorRestartTimeoutMs?.let {
            errorProperties["renderer_error_restart_timeout"] = it.toString()
        }

        abTest.exoDetachSurfaceTimeoutMs?.let { errorProperties["detach_surface_timeout"] = it.toString() }

        backgroundPlaybackSettingsProvider?.let {
            errorProperties["should_play_background"] = it.shouldPlayBackground().toString()
        }

        (playbackError.exception as? MediaCodecRenderer.DecoderInitializationException)?.let {
            // Decoder init failures record whether a secure decoder was needed, along with
            // diagnostic info for the decoder and its fallback.
            errorProperties["secure_decoder_required"] = it.secureDecoderRequired.toString()
            it.diagnosticInfo?.let { info -> errorProperties["decoder_diagnostic_info"] = info }
            it.fallbackDecoderInitializationException?.let { exception ->
                errorProperties["fallback_decoder_diagnostic_info"] = exception.diagnosticInfo ?: ""
            }
        }

        (playbackError.exception as? MediaCodecDecoderException)?.let {
            // The casts are independent checks, so an exception that matches several of them adds
            // the keys from each.
            errorProperties["decoder_diagnostic_info"] = it.diagnosticInfo ?: ""
        }

        (playbackError.exception as? MediaCodecVideoDecoderException)?.let {
            // Records whether the output surface was valid when the video decoder failed.
            errorProperties["is_surface_valid"] = it.isSurfaceValid.toString()
        }

        return errorProperties
    }

    fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
        // Checks the type first because ExoPlaybackException.sourceException throws for any type
        // other than TYPE_SOURCE.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        // Walks the whole cause chain, so a BehindLiveWindowException wrapped at any depth is
        // found.
        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    fun reportAnalyticsPlayerError(message: String, hashCode: Int) {
        Timber.d("error: $message")
        // The error goes to the scrobbler as fatal, to Youbora as a fatal error, and to playback
        // analytics with its hash.
        scrobblingHelper?.onPlaybackError(message, true)
        youboraPlugin?.fireFatalError(message, "", "", null)
        playbackAnalytics?.reportError(message, hashCode)

    }

    fun scheduleResetSourceErrorData() {
        // Disposing the previous timer means the reset happens three seconds after the latest
        // READY notification. A source error within those three seconds does not cancel a timer
        // that is already running.
        sourceErrorResetSubs?.dispose()
        sourceErrorResetSubs = Single.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clears the count and the window, so the next source error opens a fresh window
                // with the full restart budget.
                sourceErrorRestartsCount = 0
                lastSourceErrorInitialRestartTs = null
            }, {})
    }

    /**
     * The transfer listener lets the bandwidth meter watch chunk downloads; timeouts and cookie go
     * to the HTTP layer underneath.
     */
    fun buildChunkDataSourceFactory(
        transferListener: TransferListener?,
        connectTimeoutMs: Int?,
        readTimeoutMs: Int?,
        cookie: String?
    ): DataSource.Factory =
        DefaultDataSourceFactory(context, transferListener,
            buildHttpDataSourceFactory(transferListener, connectTimeoutMs, readTimeoutMs, cookie))

    /**
     * Manifest loading uses defaults only: no listener, default timeouts and no cookie.
     */
    fun buildManifestDataSourceFactory(): DataSource.Factory =
        DefaultDataSourceFactory(context, null, buildHttpDataSourceFactory())

    /**
     * Cross-protocol redirects are refused, so an http↔https redirect fails the request instead of
     * being followed.
     */
    fun buildHttpDataSourceFactory(
        transferListener: TransferListener? = null,
        connectTimeoutMs: Int? = null,
        readTimeoutMs: Int? = null,
        cookie: String? = null
    ): DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setUserAgent("ExoPlayer")
            .setTransferListener(transferListener)
            .setConnectTimeoutMs(connectTimeoutMs ?: DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
            .setReadTimeoutMs(readTimeoutMs ?: DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS)
            .setAllowCrossProtocolRedirects(false)
            .apply {
                // The cookie is sent as a default Cookie header on every request from this
                // factory.
                if (cookie != null) {
                    this.setDefaultRequestProperties(mapOf("Cookie" to cookie))
                }
            }

    /**
     * A null sink factory means nothing is written to the cache; data is only read from it, with
     * the upstream used on a miss or a cache error.
     */
    fun buildReadOnlyCacheDataSource(upstreamFactory: DataSource.Factory, cache: Cache): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    /**
     * IDLE and any unknown value map to STATE_NONE, and ENDED maps to STATE_STOPPED. Errors are
     * mapped by the caller before this function is reached.
     */
    fun mapPlaybackState(exoPlayerPlaybackState: Int, playWhenReady: Boolean): Int {
        return when (exoPlayerPlaybackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            Player.STATE_READY -> if (playWhenReady) PlaybackStateCompat.STATE_PLAYING
            else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
    }
}
