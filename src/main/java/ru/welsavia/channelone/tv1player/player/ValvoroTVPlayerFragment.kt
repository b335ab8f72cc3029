/*
 * Drives a live player screen through a chain of callbacks, each starting the next step.
 * onViewCreated launches loadRemoteConfig, which fills playerConfiguration, builds the statistic
 * tracker and the optional TeleportSDK, then asks an OrbitInfoProvider for the current orbit. The
 * provider answers through streamDataCallback, which builds the EPG provider and a
 * LiveStreamInfoProvider. That provider answers through liveStreamPlaylistListener, whose
 * onComplete calls startPlayer. Config and stream failures end in onError, which hands a message
 * and an error code to the host listener.
 */
package ru.welsavia.channelone.tv1player.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorsaren.sdk.TeleportSDK
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.api.LiveStreamInfoProvider
import ru.welsavia.channelone.tv1player.api.OrbitInfoProvider
import ru.welsavia.channelone.tv1player.api.RemoteConfigApi
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.StreamDataCallback
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgApiListener
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.GeoInfoMapper
import ru.welsavia.channelone.tv1player.player.model.mapper.OrbitDependentlyDataSourceMapper
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils
import ru.welsavia.channelone.tv1player.util.await
import ru.welsavia.channelone.tv1player.widget.BaseVideoControlsView

/**
 * The live player screen. Built from PlayerLiveFragmentBuilder's arguments, it loads the remote
 * config, picks the orbit, resolves the stream URLs and plays the first stream in src_order; the
 * host gets the player API through onInitValvoroTVPlayer.
 */
class ValvoroTVPlayerFragment : Fragment(), CoroutineScope {

    /**
     * Argument keys. A missing key falls back to the default given where it is read: not TV, play
     * after init, the default controls layout and no CDN domain. A missing config URL is reported
     * as an error instead.
     */
    companion object {
        private const val ARG_RES_LIVE_STREAM_CONTROLS = "arg_res_live_stream_controls"
        private const val ARG_IS_PLAY_AFTER_INIT = "is_play_after_init"
        private const val ARG_REMOTE_CONFIG_URL = "arg_remote_config_url"
        private const val ARG_CDN_DOMAIN = "cdn_domain"
        private const val ARG_IS_TV = "arg_is_tv"

        /**
         * The values go in as fragment arguments, so the system hands them back when it recreates
         * the fragment.
         */
        @JvmStatic
        fun createNewInstance(bundle: Bundle) = ValvoroTVPlayerFragment().apply { arguments = bundle }
    }

    /**
     * With a SupervisorJob, one failed child coroutine does not cancel its siblings or the scope.
     */
    private val job = SupervisorJob()
    /**
     * Main dispatcher, so work that callbacks hand over through launch touches views and listeners
     * on the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The setters replace a null with the Empty listener, so calls here need no null check.
     */
    private var valvoroTVPlayerListener: ValvoroTVPlayerListener = ValvoroTVPlayerListener.Empty
    private var bufferingPlayerListener: BufferingPlayerListener = BufferingPlayerListener.Empty

    /**
     * Filled in two stages: onCreateView sets the argument values, then loadRemoteConfig adds the
     * remote config; the later steps read from it.
     */
    private val playerConfiguration = PlayerConfiguration.createConfiguration()
    /**
     * Shared with each LiveStreamInfoProvider; it gets the custom CDN domain once the config has
     * loaded.
     */
    private val apiMustacheResolver = ApiMustacheResolver()
    /**
     * Null until loadRemoteConfig succeeds, so tracker calls from the error listeners before that
     * are skipped.
     */
    private var statisticTracker: ValvoroStatisticTracker? = null
    /**
     * Null when the config has no key, the key is empty or the constructor threw; it is released
     * and cleared in onDestroyView.
     */
    private var teleportSDK: TeleportSDK? = null
    private var orbitInfoProvider: OrbitInfoProvider? = null
    private var liveStreamInfoProvider: LiveStreamInfoProvider? = null
    private var epgProvider: EpgProvider? = null
    /**
     * Kept from the last collectStreamData so that startPlayer can map its orbit-dependent URLs.
     */
    private var orbitDependentlyDataSource: LiveStreamApiDataSource? = null
    /**
     * Set in startPlayer; setBufferingPlayerListener and the lifecycle methods forward to it when
     * present.
     */
    private var player: ValvoroTVPlayer? = null

    /**
     * Bound only in onCreateView; reading one before that would throw, which is why onError checks
     * the view first.
     */
    private lateinit var playerView: PlayerView
    private lateinit var videoPanel: VideoPanel
    private lateinit var progressBar: View
    private lateinit var blackoutMessage: View

    fun setValvoroTVPlayerListener(listener: ValvoroTVPlayerListener?) {
        valvoroTVPlayerListener = listener ?: ValvoroTVPlayerListener.Empty
    }

    /**
     * Also handed to a player that is already running; a player created later gets it in
     * startPlayer.
     */
    fun setBufferingPlayerListener(listener: BufferingPlayerListener?) {
        bufferingPlayerListener = listener ?: BufferingPlayerListener.Empty
        player?.setBufferingPlayerListener(bufferingPlayerListener)
    }

    /**
     * The arguments go into playerConfiguration before inflating, because the controls layout id
     * comes from them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        playerConfiguration.isTv(args.getBoolean(ARG_IS_TV, false))
        playerConfiguration.isPlayAfterInit = args.getBoolean(ARG_IS_PLAY_AFTER_INIT, true)
        playerConfiguration.resLiveStreamControls =
            args.getInt(ARG_RES_LIVE_STREAM_CONTROLS, R.layout.layout_live_stream_controls)
        playerConfiguration.customCdnDomain = args.getString(ARG_CDN_DOMAIN)

        val view = inflater.inflate(R.layout.fragment_valvoro_player, container, false)
        playerView = view.findViewById(R.id.player_view)
        // The built-in controller stays off; the controls come from the VideoPanel handed to the
        // player.
        playerView.useController = false
        progressBar = view.findViewById(R.id.large_progress_bar)
        blackoutMessage = view.findViewById(R.id.blackout_default_message)
        val controlsContainer = view.findViewById<FrameLayout>(R.id.live_stream_controls)
        // A custom controls layout that is no VideoPanel is shown inside a plain controls view.
        val controls = inflater.inflate(playerConfiguration.resLiveStreamControls, controlsContainer, false)
        videoPanel = controls as? VideoPanel ?: BaseVideoControlsView(inflater.context, null).apply { addView(controls) }
        (videoPanel as? BaseVideoControlsView)?.isTvPlayer(playerConfiguration.isTvPlayer)
        // Inflated with attachToRoot false above, so it is added to the container here exactly
        // once.
        controlsContainer.addView(videoPanel as View)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configUrl = arguments?.getString(ARG_REMOTE_CONFIG_URL)
        // A null or empty config URL fails at once with REMOTE_CONFIG, and no provider or player
        // is ever created for this view.
        if (configUrl.isNullOrEmpty()) {
            onError(null, VideoPlayer.ErrorCode.REMOTE_CONFIG)
            return
        }
        // Runs on the main dispatcher; only the network call inside moves to IO.
        launch { loadRemoteConfig(configUrl) }
    }

    /**
     * The steps run in this order because each needs the previous one. The config supplies the
     * tracking info, the Teleport key, the timeouts and the ad id URL used further down.
     */
    private suspend fun loadRemoteConfig(configUrl: String) {
        // Prefers the SDK's context and falls back to this fragment's application context.
        val context = ValvoroSDK.getInstance() ?: requireContext().applicationContext
        val remoteConfig: RemoteConfig = try {
            withContext(Dispatchers.IO) {
                // Uses fixed timeouts here, because the configured connectTimeout and readTimeout
                // are known only once this config has been read.
                RetrofitOkHttpClient.getClient(context, 10_000L, 15_000L)
                    .create(RemoteConfigApi::class.java).getRemoteConfig(configUrl).await()
            }
        } catch (e: Exception) {
            // Any exception from the request is logged with the URL and reported as REMOTE_CONFIG,
            // and the chain stops here.
            Loggi.e("REMOTE_CONFIG_ERROR $configUrl", e)
            onError(e.message, VideoPlayer.ErrorCode.REMOTE_CONFIG)
            return
        }
        // When isActual is false the chain also stops, before any configuration is applied.
        if (!remoteConfig.isActual()) {
            onError("Remote config version is not supported", VideoPlayer.ErrorCode.REMOTE_CONFIG)
            return
        }
        // Populated and then marked complete before anything below reads from it.
        playerConfiguration.populateWithRemoteConfig(remoteConfig)
        playerConfiguration.setConfigurationComplete()
        // The resolver gets a domain only when the arguments supplied one.
        playerConfiguration.customCdnDomain?.let { apiMustacheResolver.setCustomCdnDomain(it) }
        // Built from the config's tracking section; it keeps the config URL for its reports.
        statisticTracker = ValvoroStatisticTracker(
            TrackingConfigMapper.mapConfigToInfo(playerConfiguration.tracking),
            TimeCountsResolver()
        ).apply { setSdkConfigUrl(configUrl) }
        // Teleport is optional: a failing constructor is logged and playback goes on without it.
        teleportSDK = playerConfiguration.teleportConfigEntry?.apiKey?.takeIf { it.isNotEmpty() }?.let {
            try {
                TeleportSDK(context, it)
            } catch (e: Exception) {
                Loggi.e("TELEPORT_SDK_INIT_ERROR", e)
                null
            }
        }
        // This client and the one in collectStreamData use the configured timeouts.
        val retrofit = RetrofitOkHttpClient.getClient(
            context, playerConfiguration.connectTimeout.toLong(), playerConfiguration.readTimeout.toLong()
        )
        // Started on IO without waiting, so the orbit lookup below does not depend on it.
        launch(Dispatchers.IO) { AdFoxProvider.updateLpdid(context, playerConfiguration.adfoxGetIdUrl, retrofit) }
        // setUpCurrentOrbit reports back through streamDataCallback, which continues the chain.
        orbitInfoProvider = OrbitInfoProvider(retrofit, playerConfiguration, streamDataCallback, secondaryApiErrorListener)
            .apply { setUpCurrentOrbit() }
    }

    /**
     * Routes secondary API failures to the tracker; failures arriving before the tracker exists
     * are dropped.
     */
    private val secondaryApiErrorListener = object : SecondaryApiErrorListener {
        override fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable) {
            statisticTracker?.onApiRequestHttpErrorCode(httpErrorCode, apiUrl, e)
        }

        override fun onParseResponseError(apiUrl: String, e: Throwable) {
            statisticTracker?.onApiParseResponseError(apiUrl, e)
        }
    }

    /**
     * Routes EPG API failures to the tracker in the same way.
     */
    private val epgApiListener = object : EpgApiListener {
        override fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable) {
            statisticTracker?.onApiRequestHttpErrorCode(httpErrorCode, apiUrl, e)
        }

        override fun onEpgApiParseResponseError(apiUrl: String, e: Throwable) {
            statisticTracker?.onApiParseResponseError(apiUrl, e)
        }
    }

    /**
     * Both methods wrap their work in launch, so whatever thread the provider calls from, the work
     * runs on the main dispatcher.
     */
    private val streamDataCallback = object : StreamDataCallback {
        override fun sendSelectedOrbit(orbitInfo: OrbitInfo) {
            launch { valvoroTVPlayerListener.onOrbitChanged(orbitInfo) }
        }

        override fun collectStreamData(
            liveStreamApiDataSource: LiveStreamApiDataSource,
            orbitTrackingData: OrbitTrackingData
        ) {
            launch {
                // The view may be gone by the time the orbit arrives; in that case nothing is
                // built.
                if (view == null) return@launch
                // The tracker takes the orbit's values before the EPG provider and the stream
                // request are set up.
                statisticTracker?.replaceDataFromOrbit(orbitTrackingData)
                orbitDependentlyDataSource = liveStreamApiDataSource
                // A new EpgProvider for each orbit, with only the error listener attached; the
                // tracker gets it too.
                epgProvider = EpgProvider(liveStreamApiDataSource.epgUrl, EpgListener.Empty, epgApiListener).also {
                    statisticTracker?.setEpgProvider(it)
                }
                val retrofit = RetrofitOkHttpClient.getClient(
                    ValvoroSDK.getInstance(), playerConfiguration.connectTimeout.toLong(),
                    playerConfiguration.readTimeout.toLong()
                )
                // requestLiveStreamInfo answers through liveStreamPlaylistListener.
                liveStreamInfoProvider = LiveStreamInfoProvider(
                    retrofit, liveStreamApiDataSource, apiMustacheResolver, teleportSDK
                ).apply { requestLiveStreamInfo(liveStreamPlaylistListener) }
            }
        }
    }

    /**
     * Secondary API failures reuse the tracker routing. A failed ads config fetch is only logged
     * and does not stop playback.
     */
    private val liveStreamPlaylistListener = object : LiveStreamInfoProvider.LiveStreamPlaylistListener {
        override fun onSecondaryApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable) {
            secondaryApiErrorListener.onRequestHttpErrorCode(httpErrorCode, apiUrl, e)
        }

        override fun onSecondaryApiParseResponseError(apiUrl: String, e: Throwable) {
            secondaryApiErrorListener.onParseResponseError(apiUrl, e)
        }

        override fun onAdsConfigFetchError(url: String) {
            Loggi.w("ADS_CONFIG_FETCH_ERROR", url)
        }

        override fun onComplete(liveStreamInfo: LiveStreamInfo) {
            launch { startPlayer(liveStreamInfo) }
        }

        override fun onError(errorType: ErrorId) {
            launch {
                // The error is tracked as a main content error, then reported to the host; both
                // use the title built from the error id.
                statisticTracker?.mainContentError(StringUtils.createErrorTitle(errorType), null, null, errorType)
                onError(StringUtils.createErrorTitle(errorType), VideoPlayer.ErrorCode.LIVE_STREAM)
            }
        }
    }

    private fun startPlayer(liveStreamInfo: LiveStreamInfo) {
        // Checked again because onComplete launches this later, after the view may have been
        // destroyed.
        if (view == null) return
        val resolver = LiveStreamInfoResolver(liveStreamInfo, playerConfiguration.srcOrder, playerConfiguration.initialBitrate)
        val sourceInfo = resolver.sources.firstOrNull()
        // No source at all is reported as an empty stream list, API1EM, and no player is created.
        if (sourceInfo == null) {
            onError(StringUtils.createErrorTitle(ErrorId.API1EM), VideoPlayer.ErrorCode.LIVE_STREAM)
            return
        }
        // The geo info comes from the stream list. The orbit-dependent URLs are null when no orbit
        // data has arrived.
        val playerDataSource = PlayerDataSourceMapper.mapDataToLivePlayerDataSource(
            resolver,
            sourceInfo,
            null,
            playerConfiguration,
            playerConfiguration.isPlayAfterInit,
            GeoInfoMapper.mapToGeInfo(liveStreamInfo),
            orbitDependentlyDataSource?.let { OrbitDependentlyDataSourceMapper.map(it) },
            secondaryApiErrorListener,
            true
        )
        // The player gets this fragment's views and callback objects, plus the TeleportSDK, which
        // may be null.
        val livePlayer = ValvoroTVLivePlayer(
            videoPanel,
            playerConfiguration.userAgent,
            playerView,
            completionCallbacks,
            bufferingPlayerListener,
            adEventsListener,
            true,
            false,
            teleportSDK
        )
        // Stored before start so that the lifecycle methods and onDestroyView can reach it.
        player = livePlayer
        livePlayer.setDisplay(playerView)
        livePlayer.setOnVideoResolutionChangedListener { width, height ->
            valvoroTVPlayerListener.onVideoResolutionChanged(width, height)
        }
        // The host receives the player before start is called on it.
        valvoroTVPlayerListener.onInitValvoroTVPlayer(livePlayer)
        // Hidden here; onStreamPlayerDisabled can show it again.
        progressBar.visibility = View.GONE
        // Starts with the tracker and the EPG provider built earlier; either may be null.
        livePlayer.start(playerDataSource, false, statisticTracker, epgProvider)
    }

    /**
     * Adapts a Kotlin lambda to the player's listener interface.
     */
    private fun ValvoroTVPlayer.setOnVideoResolutionChangedListener(listener: (Int, Int) -> Unit) {
        onVideoResolutionChangedListener(object : VideoPlayer.OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(width: Int, height: Int) = listener(width, height)
        })
    }

    /**
     * Overrides nothing, so the interface's default methods apply.
     */
    private val adEventsListener = object : AdEventsListener {}

    /**
     * Clicks, mute and the timeline go to the host. Player enable and disable states drive the
     * spinner, blackouts drive the blackout message, and a main video error is reported as
     * MAIN_VIDEO.
     */
    private val completionCallbacks = object : CompletionCallbacks {
        override fun onFirstPlayOrAdTracked() {}

        override fun onPlayClick() = valvoroTVPlayerListener.onPlayClick()

        override fun onPauseClick() = valvoroTVPlayerListener.onPauseClick()

        override fun onStartMainVideo() {
            blackoutMessage.visibility = View.GONE
        }

        override fun onMute(mute: Boolean) = valvoroTVPlayerListener.onMute(mute)

        override fun onMainVideoPlaybackCompleted() {}

        override fun onMainVideoPlaybackError() {
            onError(null, VideoPlayer.ErrorCode.MAIN_VIDEO)
        }

        // timeZoneDelta is dropped; the host gets only the timestamp.
        override fun onTimeLineChanged(timestamp: Long, timeZoneDelta: Long) =
            valvoroTVPlayerListener.onTimelineChanged(timestamp)

        override fun onQualityClick() = valvoroTVPlayerListener.onQualityClick()

        override fun onSubtitlesClick() = valvoroTVPlayerListener.onSubtitlesButtonClick()

        override fun showQualityControl(qualities: List<Quality>) {}

        override fun onStreamPlayerDisabled(showProgressBar: Boolean) {
            progressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE
        }

        override fun onStreamPlayerEnabled() {
            progressBar.visibility = View.GONE
        }

        // The built-in message shows only for the default blackout; any other blackout hides it.
        override fun onBlackoutStart(isDefaultBlackout: Boolean) {
            blackoutMessage.visibility = if (isDefaultBlackout) View.VISIBLE else View.GONE
        }

        override fun onBlackoutFinish(isDefaultBlackout: Boolean) {
            blackoutMessage.visibility = View.GONE
        }

        override fun onTryToShowPreRoll() {}
    }

    private fun onError(message: String?, code: VideoPlayer.ErrorCode) {
        // The progress bar is touched only while a view exists, since it is bound in onCreateView.
        if (view != null) progressBar.visibility = View.GONE
        valvoroTVPlayerListener.onErrorValvoroTVPlayer(message, code)
    }

    override fun onPause() {
        super.onPause()
        // isPlayingInBackground comes from the config; with no player yet, nothing happens.
        player?.hidePlayer(playerConfiguration.isPlayingInBackground)
    }

    override fun onResume() {
        super.onResume()
        player?.resumeFromBackground(playerConfiguration.isPlayingInBackground)
    }

    override fun onDestroyView() {
        // Pending requests are cancelled first so that no new answers start work while the view is
        // torn down.
        orbitInfoProvider?.cancelActiveCall()
        liveStreamInfoProvider?.cancelActiveCall()
        epgProvider?.releaseEpgProvider()
        // A player that is already released is not stopped again.
        player?.takeIf { !it.isPlayerReleased }?.stop()
        player = null
        teleportSDK?.release()
        teleportSDK = null
        // Cancels the launched coroutines but not the job itself, so the scope still works if the
        // view is created again.
        job.cancelChildren()
        super.onDestroyView()
    }
}
