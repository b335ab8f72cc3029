/*
 * Hosts the mobile playback screen. It builds a local ExoPlayer or NexPlayer delegate, chosen by
 * the content source, next to an optional Chromecast delegate, and routes the source's LiveData
 * commands and playback data to whichever one is active. Each observer it registers is tracked as
 * a LiveData/observer pair, so the set can be swapped when the cast state changes and removed on
 * detach; with background playback some are registered with observeForever. A
 * MediaControllerCompat over the active delegate's media session drives the one-second progress
 * timer, the notification state and the reset of renderer-error retry counters. Renderer errors
 * trigger player rebuilds within a time window and count limit, and connectivity broadcasts reopen
 * the Exo stream once the network returns.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.analytics.PlayerCounters
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.analytics.youbora.YouboraAnalytics
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.LocalPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.PlayerDelegate
import com.galvarix.megafon.tv.refactored.player.PlayerEventListener
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastContentData
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.exception.PlayerErrorTrackInfo
import com.galvarix.megafon.tv.refactored.player.exo.DownloadManagerProvider
import com.galvarix.megafon.tv.refactored.player.exo.ExoPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.nexplayer.NexPlayerConfig
import com.galvarix.megafon.tv.refactored.player.nexplayer.NexPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.nexplayer.VigoNexAdapter
import com.galvarix.megafon.tv.refactored.player.vigo.VigoExoAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivity
import com.galvarix.megafon.tv.refactored.ui.player.PlayerMediaSessionCallback
import com.galvarix.megafon.tv.refactored.ui.player.PlayerOwner
import com.galvarix.megafon.tv.refactored.ui.player.PlayerViewModel
import com.galvarix.megafon.tv.refactored.ui.player.background.PlaybackNotificationMetadata
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.MobileBaseContentSource
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.databinding.FragmentPlayerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Implements PlayerOwner by exposing currentPlayerDelegate, which switches between the cast and
 * local delegates as the cast session connects or drops.
 */
class PlayerFragment : @Suppress("DEPRECATION") BaseBindingFragment<FragmentPlayerBinding>(), PlayerOwner {
  @get:LayoutRes
  override val layoutId = R.layout.fragment_player
  /**
   * Released in onDetach and given the tracked content id, live flag and initial bitrate in
   * sendInitialAnalytics.
   */
  private val playerCounters = PlayerCounters("mobile", "com.galvarix.megafon.tv")
  /**
   * Holds the no-connectivity flag from the previous broadcast, so the receiver reopens the stream
   * only on a change from lost to online.
   */
  private var isConnectionLost = false

  /**
   * Recomputed after every focus change; it is true only when focus was lost transiently while
   * playing, so the next gain resumes playback.
   */
  private var shouldPlayOnFocusGain = false
  /**
   * Replaced on every initPlayer call; reInitPlayer releases the previous instance first.
   */
  private var player: LocalPlayerDelegate? = null

  /**
   * The single progress interval; it is disposed before a new one starts and whenever playback
   * leaves the playing state.
   */
  private var progressSubs: Disposable? = null
  private var chromeCastPlayer: ChromeCastPlayerDelegate? = null
  private var controller: MediaControllerCompat? = null
  /**
   * One callback instance shared by the Chromecast delegate and every local delegate built by
   * initPlayer.
   */
  val mediaSessionCallback by lazy { PlayerMediaSessionCallback(this, viewModel) }

  /**
   * Stamped on the first playback data and again after a DRM-triggered rebuild;
   * isStartupExceptionThresholdExceeded measures from it.
   */
  private var lastDrmInitTs: Long? = null
  var notificationMetadata: PlaybackNotificationMetadata? = null
  /**
   * Start of the current renderer-error window, paired with the restart count below; both reset
   * when the controller reports playing or paused.
   */
  private var lastRendererErrorInitialRestartTs: Long? = null
  private var rendererErrorRestartsCount = 0

  /**
   * Registered in onCreate and unregistered in onDestroy, so it stays live across view recreation.
   */
  private val connectivityReceiver = object : BroadcastReceiver() {
    override fun onReceive(
      context: Context,
      intent: Intent,
    ) {
      val isNoConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
      // Example: a broadcast with the no-connectivity extra set makes isConnectionLost true; a
      // later broadcast without it, while AppUtils reports online, reopens an ExoPlayerDelegate; a
      // NexPlayerDelegate is left as is.
      if (isConnectionLost && !isNoConnectivity && AppUtils.isOnline()) {
        (player as? ExoPlayerDelegate)?.reopen()
      }
      // Updated after the check, so the condition above compares against the previous broadcast's
      // state.
      isConnectionLost = isNoConnectivity
    }
  }

  /**
   * Lets removeObservers and onDetach find the exact observer registered for a LiveData, including
   * ones registered with observeForever.
   */
  private val observers = mutableSetOf<Pair<LiveData<*>, Observer<Any?>>>()
  val viewModel: PlayerViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<PlayerViewModel>() }
  val downloadManagerProvider: DownloadManagerProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DownloadManagerProvider>() }
  val abTest: AbTestHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AbTestHelper>() }

  /**
   * Read at construction, which resolves abTest right away. When the A/B values are null, the
   * defaults are 5 restarts, a 15000 ms restart window and a 15000 ms startup threshold.
   */
  private var rendererErrorRestartsLimit = abTest.exoRendererErrorRestartMaxCount ?: 5
  private var rendererErrorRestartTimeout = abTest.exoRendererErrorRestartTimeoutMs ?: 15_000L
  private var startupExceptionThreshold = abTest.getExoStartupExceptionThresholdMs() ?: 15_000L

  // MARK: Lifecycle

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // An offline session that starts while a cast session is connected is marked as already
    // confirmed on the shared view model.
    source?.run {
      if (isOfflineSession && this@PlayerFragment.isChromeCastConnected) {
        viewModel.isChromeCastOfflineConfirmed = true
      }
    }
    requireContext().registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before the observers below, because they call into player and chromeCastPlayer.
    initPlayer()
    source?.run {
      // Stops the progress timer before changing bitrate at the current position; the timer
      // restarts when the controller next reports STATE_PLAYING.
      val bitrateObserver = Observer<Any?> { value ->
        (value as? Int)?.let { bitrate ->
          stopProgressTimer()
          player?.updateBitrate(bitrate, currentPosition.value)
        }
      }
      // Tracked so onDetach can remove it.
      observers.add(liveBitrate to bitrateObserver)
      liveBitrate.observe(viewLifecycleOwner, bitrateObserver)

      val metadataObserver = Observer<Any?> { value ->
        (value as? PlaybackNotificationMetadata)?.let {
          this@PlayerFragment.notificationMetadata = it
          // The metadata is stored on the fragment before the activity refreshes its notification.
          playerActivity?.updatePlaybackNotification()
        }
      }
      observers.add(liveNotificationMetadata to metadataObserver)
      liveNotificationMetadata.observe(viewLifecycleOwner, metadataObserver)

      observeNotNull(liveYouboraAnalyticsInfo) { player?.updateYouboraAnalyticsInfo(it) }
      setupControlsObservers(this)

      // Read after initPlayer, so the cast delegate already exists if Google services allow it.
      val isCast = this@PlayerFragment.isChromeCastConnected
      if (isOfflineSession && isCast) viewModel.isChromeCastOfflineConfirmed = true
      if (isCast) {
        onChromeCastStatusChanged(isCast)
      }
      // Registers either the cast or the local data observers, matching the current connection.
      setupDataObservers(this, isCast)
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    player?.onConfigChanged(newConfig)
  }

  override fun onDestroy() {
    // Pairs with the registration in onCreate.
    requireContext().unregisterReceiver(connectivityReceiver)
    super.onDestroy()
  }

  override fun onDetach() {
    playerCounters.release()
    controller?.unregisterCallback(mediaControllerCallback)
    // Removes every tracked observer, which matters for the observeForever ones that the view
    // lifecycle would not remove.
    observers.forEach { it.first.removeObserver(it.second) }
    stopProgressTimer()
    super.onDetach()
  }

  // MARK: Getters

  val isPlaying: Boolean? get() = player?.isPlaying
  val videoSize: Pair<Int, Int>? get() = player?.videoSize
  val isChromeCastConnected: Boolean get() = chromeCastPlayer?.isChromeCastSessionConnected() ?: false
  val transportControls: MediaControllerCompat.TransportControls? get() = controller?.transportControls

  /**
   * Play, pause and seek commands go through this, so they reach the cast device whenever a
   * session is connected.
   */
  override val currentPlayerDelegate: PlayerDelegate? get() = if (isChromeCastConnected) chromeCastPlayer else player
  val playerActivity: PlayerActivity? get() = activity as? PlayerActivity
  val source: MobileBaseContentSource<out ContentLoadData>? get() = viewModel.currentContentSource
  /**
   * Throws when no content source is set on the view model.
   */
  val useExoPlayer: Boolean get() = source!!.useExoPlayer
  val scrobblingHelper: ScrobblingHelperV2? get() = source?.scrobblingHelper
  val playbackAnalytics: PlaybackAnalytics? get() = source?.playbackAnalytics

  // MARK: Public methods

  fun release() {
    // Stops both the progress timer and the local player, and also ends any cast session.
    stopProgressTimer()
    player?.release()
    chromeCastPlayer?.disconnectSession()
  }

  fun testError() {
    player?.reportTestError()
  }

  fun updateControlsObservers() {
    source?.let { setupControlsObservers(it) }
  }

  fun checkPlayer() {
    // Example: the source now wants ExoPlayer while a NexPlayerDelegate is active, so the
    // inequality holds and the player is rebuilt.
    if (useExoPlayer != (player is ExoPlayerDelegate)) {
      reInitPlayer()
    }
  }

  fun initPlayer() {
    // The cast delegate is created once per fragment, and never after the GoogleServicesDisabled
    // event has occurred.
    if (chromeCastPlayer == null && !OneShotEvent.GoogleServicesDisabled.isOccurred) {
      chromeCastPlayer =
        ChromeCastPlayerDelegate(requireContext(), mediaSessionCallback, playerActivity?.volumeHelper, object : ChromeCastPlayerDelegate.ChromeCastStateListener {
          override fun onSessionStateChanged(isConnected: Boolean) {
            Timber.d("[Cast] onSessionStateChanged: isConnected=$isConnected")
            // Only one side keeps playing: connecting stops the local player and disconnecting
            // stops the cast player. The controller is then rebuilt over the now-active session,
            // and the data observers are swapped, passing the current position.
            if (isConnected) {
              player?.stop()
            } else {
              chromeCastPlayer?.stop()
            }
            initMediaController()
            source?.run {
              onChromeCastStatusChanged(isConnected, currentPosition.value?.toInt())
              setupDataObservers(this, isConnected)
            }
          }

          override fun onConnectionFailure() {
            Timber.d("[Cast] onConnectionFailure")
            // The dialog's action ends the cast session.
            activity?.let { activity ->
              DialogFactory.showChromecastErrorAlert(activity) { chromeCastPlayer?.disconnectSession() }
            }
          }
        }, playbackAnalytics).apply { initialize(requireActivity()) }
    }

    val youboraOptions = YouboraAnalytics.getOptions().apply {
      appReleaseVersion = "6.4.0"
    }

    // Shows the surface matching the chosen engine and hides the other. Both delegates get the
    // same callbacks, listener, analytics and counters; ExoPlayer also gets the download manager
    // provider, and NexPlayer gets its config.
    useExoPlayer.let { useExoPlayer ->
      if (useExoPlayer) {
        binding.exoVideoSurfaceView.visible()
        binding.nexVideoView.gone()
        // playerActivity!! throws if the fragment is not hosted by PlayerActivity.
        player = ExoPlayerDelegate(
          requireActivity(),
          mediaSessionCallback,
          ::onAudioFocusChanged,
          playerEventListener,
          scrobblingHelper,
          playbackAnalytics,
          playerCounters,
          playerActivity!!.backgroundPlaybackHelper,
          playerActivity?.volumeHelper,
          downloadManagerProvider,
          binding.exoVideoSurfaceView,
          VigoExoAdapter(source!!),
          youboraOptions,
          PlayerFragment::class.simpleName,
        ).apply { initialize(requireActivity()) }
      } else {
        binding.exoVideoSurfaceView.gone()
        binding.nexVideoView.visible()
        val config = NexPlayerConfig(
          Config.NEX_PLAYER_APP_CODE,
          Config.LOG_SHARING_MODE,
          Config.getNexMediaDrmKeyServer(),
          76800,
          false,
        )
        player = NexPlayerDelegate(
          requireActivity(),
          mediaSessionCallback,
          ::onAudioFocusChanged,
          playerEventListener,
          scrobblingHelper,
          playbackAnalytics,
          playerCounters,
          playerActivity!!.backgroundPlaybackHelper,
          playerActivity?.volumeHelper,
          config,
          binding.nexVideoView,
          VigoNexAdapter(source!!, Handler(Looper.getMainLooper())),
          youboraOptions,
        ).apply { initialize(requireActivity()) }
      }

      // Rebuilds the controller so it follows the new delegate's media session.
      initMediaController()
    }
  }

  fun reInitPlayer() {
    // The old local delegate is released before initPlayer replaces the reference.
    player?.release()
    initPlayer()
  }

  fun onAudioFocusChanged(focusChange: Int) {
    when (focusChange) {
      // Both kinds of loss pause through the transport controls, so the request goes to whichever
      // session the controller wraps.
      AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
        transportControls?.pause()
      }

      AudioManager.AUDIOFOCUS_GAIN -> {
        if (shouldPlayOnFocusGain) transportControls?.play()
      }
    }
    // Example: while playing, LOSS_TRANSIENT pauses and sets the flag from isPlaying as read after
    // the pause request; a later GAIN then plays and clears the flag. A permanent LOSS always
    // clears it, so a later gain does not resume.
    shouldPlayOnFocusGain = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && isPlaying == true
  }

  fun initMediaController() {
    // Uses the cast session while connected, otherwise the local one; when neither delegate has a
    // session, nothing changes.
    val mediaSession = if (isChromeCastConnected) chromeCastPlayer?.mediaSession else player?.mediaSession
    if (mediaSession == null) return
    playerActivity?.updatePlaybackNotification(mediaSession.sessionToken)
    // Detaching the callback from the old controller first keeps state changes from being
    // delivered twice.
    controller?.unregisterCallback(mediaControllerCallback)
    controller = MediaControllerCompat(activity, mediaSession).apply { registerCallback(mediaControllerCallback) }
    // Installs the controller on the activity so media actions sent to the activity reach this
    // session.
    MediaControllerCompat.setMediaController(requireActivity(), controller)
  }

  fun <T : ContentLoadData> setupControlsObservers(source: MobileBaseContentSource<T>) {
    // Clears the previous pairs for these four LiveData, so repeated calls, for example from
    // updateControlsObservers, do not stack observers.
    removeObservers(source.livePlay, source.livePause, source.liveSeek, source.liveClosePlayer)
    // With background playback the observers use observeForever and stay active after the view
    // stops; otherwise they follow the view lifecycle.
    val shouldPlayBackground = playerActivity!!.backgroundPlaybackHelper.shouldPlayBackground()

    source.livePlay.let { liveData ->
      val observer = Observer<Any?> {
        // Only Unit values count as a command.
        if (it is Unit) currentPlayerDelegate?.play()
      }
      observers.add(liveData to observer)
      if (shouldPlayBackground) liveData.observeForever(observer) else liveData.observe(viewLifecycleOwner, observer)
    }

    source.livePause.let { liveData ->
      val observer = Observer<Any?> {
        if (it is Unit) currentPlayerDelegate?.pause()
      }
      observers.add(liveData to observer)
      if (shouldPlayBackground) liveData.observeForever(observer) else liveData.observe(viewLifecycleOwner, observer)
    }

    source.liveSeek.let { liveData ->
      val observer = Observer<Any?> { pos ->
        (pos as? Long)?.let { position ->
          stopProgressTimer()
          // Cast seeks go straight to the cast player. For the local player, when it is idle (not
          // playing, seeking or buffering) only the position is updated; otherwise the update is
          // wrapped in scrobbling seek start and stop. The local seek is issued in both cases.
          if (currentPlayerDelegate is ChromeCastPlayerDelegate) {
            chromeCastPlayer?.seekTo(position)
          } else {
            player?.let { localPlayer ->
              if (localPlayer.isPlaying.not() && localPlayer.isSeeking.not() && localPlayer.isBuffering.not()) updatePosition(position) else {
                scrobblingHelper?.onSeekStart()
                updatePosition(position)
                scrobblingHelper?.onSeekStop()
              }
              localPlayer.seekTo(position)
            }
          }
        }
      }
      observers.add(liveData to observer)
      if (shouldPlayBackground) liveData.observeForever(observer) else liveData.observe(viewLifecycleOwner, observer)
    }

    source.liveClosePlayer.let { liveData ->
      val observer = Observer<Any?> {
        if (it is Unit) {
          // Releases both players before finishing the activity.
          release()
          activity?.finish()
        }
      }
      observers.add(liveData to observer)
      if (shouldPlayBackground) liveData.observeForever(observer) else liveData.observe(viewLifecycleOwner, observer)
    }
  }

  fun <T : ContentLoadData> setupDataObservers(
    source: MobileBaseContentSource<T>,
    isCast: Boolean,
  ) {
    // Clears both the local and the cast data observers first, so after a cast switch only one set
    // stays registered.
    removeObservers(source.livePlaybackData, source.liveChromeCastData, source.liveChromeCastBanners, source.liveCastStreamError)
    if (!isCast) {
      val shouldPlayBackground = playerActivity!!.backgroundPlaybackHelper.shouldPlayBackground()
      source.livePlaybackData.let { liveData ->
        val observer = Observer<Any?> {
          (it as? PlaybackData)?.let { data ->
            if (null == lastDrmInitTs) lastDrmInitTs = System.currentTimeMillis()
            val playerDrm = player?.currentDrm
            // Offline data may need a different engine, so checkPlayer rebuilds it if needed.
            // Online data whose DRM mode differs from the current player's rebuilds it, with
            // isDrmChanging set only around the rebuild. A null playerDrm never triggers a
            // rebuild.
            if (data.isOffline) {
              checkPlayer()
            } else if (null != playerDrm && playerDrm != data.drmMode) {
              source.isDrmChanging = true
              reInitPlayer()
              source.isDrmChanging = false
              lastDrmInitTs = System.currentTimeMillis()
            }
            // The source's position is set to the start offset before open, so progress starts
            // there.
            updatePosition(data.initialSeek.toLong())
            // Analytics are sent only when the source has load data.
            source.contentLoadData?.let { contentLoadData -> sendInitialAnalytics(contentLoadData, data) }
            player?.open(data)
          }
        }
        observers.add(liveData to observer)
        if (shouldPlayBackground) liveData.observeForever(observer) else liveData.observe(viewLifecycleOwner, observer)
      }
    } else {
      source.liveChromeCastData.let { liveData ->
        val observer = Observer<Any?> {
          @Suppress("UNCHECKED_CAST")
          (it as? Pair<PlaybackData, ChromeCastContentData>)?.let { chromeCastData ->
            updatePosition(chromeCastData.first.initialSeek.toLong())
            source.contentLoadData?.loadReason?.let { loadReason -> sendInitialPlaybackAnalytics(loadReason) }
            chromeCastPlayer?.open(chromeCastData.first, chromeCastData.second, source.isPlaying)
          }
        }
        observers.add(liveData to observer)
        liveData.observe(viewLifecycleOwner, observer)
      }

      source.liveChromeCastBanners.let { liveData ->
        val observer = Observer<Any?> {
          @Suppress("UNCHECKED_CAST")
          (it as? List<Nothing>)?.let { banners -> chromeCastPlayer?.showBanners(banners) }
        }
        observers.add(liveData to observer)
        liveData.observe(viewLifecycleOwner, observer)
      }

      source.liveCastStreamError.let { liveData ->
        val observer = Observer<Any?> {
          if (it is Unit) {
            // The dialog's action ends the cast session.
            DialogFactory.showChromecastStreamError(requireActivity()) { chromeCastPlayer?.disconnectSession() }
          }
        }
        observers.add(liveData to observer)
        liveData.observe(viewLifecycleOwner, observer)
      }
    }
  }

  /**
   * Only the first tracked pair for each LiveData is removed. The setup methods call this before
   * adding, so they keep at most one pair per LiveData they manage.
   */
  fun removeObservers(vararg liveData: LiveData<*>) {
    liveData.forEach { data ->
      observers.firstOrNull { it.first == data }?.let {
        it.first.removeObserver(it.second)
        observers.remove(it)
      }
    }
  }

  // MARK: Player listener

  private val playerEventListener = object : PlayerEventListener {
    override fun onPlayerSelfPause() {
      source?.onPlayerSelfPause()
    }

    // With no source, the self-resume is reported as not handled.
    override fun onPlayerSelfResume(): Boolean = source?.onPlayerSelfResume() ?: false

    override fun onContentEnd() {
      stopProgressTimer()
      source?.onContentEnd()
    }

    // Returns true when the error was handled by rebuilding the player, and false otherwise.
    // Example with defaults: the first error starts the window, count becomes 1, and the player is
    // rebuilt. A second error 3 s later makes count 2; for an online session still inside the
    // startup threshold it is marked as a startup error and false is returned, otherwise the
    // player is rebuilt again.
    override fun onRendererError(errorInfo: PlayerErrorTrackInfo): Boolean {
      val errorTime = System.currentTimeMillis()
      if (lastRendererErrorInitialRestartTs == null) lastRendererErrorInitialRestartTs = errorTime
      if (errorTime - lastRendererErrorInitialRestartTs!! < rendererErrorRestartTimeout &&
        rendererErrorRestartsCount < rendererErrorRestartsLimit
      ) {
        ++rendererErrorRestartsCount
        val isStartupExceptionThresholdExceeded = isStartupExceptionThresholdExceeded
        Timber.d("Process renderer error, startupExceeded: $isStartupExceptionThresholdExceeded, count: $rendererErrorRestartsCount")
        // A repeated error of an online session shortly after init is reported as a startup error instead of restarting
        return if ((source?.isOfflineSession != true) &&
          !isStartupExceptionThresholdExceeded &&
          rendererErrorRestartsCount > 1
        ) {
          Timber.d("Renderer startup error restart, count: $rendererErrorRestartsCount")
          errorInfo.errorProperties["is_startup_error"] = "true"
          false
        } else {
          Timber.d("Renderer error restart, count: $rendererErrorRestartsCount")
          (player as? ExoPlayerDelegate)?.reportError(errorInfo)
          source?.isPlayerErrorReinit = true
          reInitPlayer()
          // Writes the current position, or the previous initialSeek, or 0, back into the playback
          // data. Setting the value notifies any active playback data observer, which opens the
          // new player at that position while isPlayerErrorReinit is still true.
          source?.livePlaybackData?.let { livePlaybackData ->
            stopProgressTimer()
            (player as? ExoPlayerDelegate)?.trackingContentId = source?.contentLoadData?.loadContentId
            val position = source?.currentPosition?.value?.toInt() ?: livePlaybackData.value?.initialSeek ?: 0
            livePlaybackData.value = livePlaybackData.value?.copy(initialSeek = position)
          }
          source?.isPlayerErrorReinit = false
          true
        }
      }
      // Reached after the window or the limit is exceeded. The window start is not cleared here,
      // so later errors also return false until the controller reports playing or paused.
      return false
    }

    override val isStartupExceptionThresholdExceeded: Boolean
      // Renderer error occurs in short time after initialization must be treated as startup error
      get() = lastDrmInitTs?.let {
        // Example with 15000 ms: an error 10 s after the DRM stamp gives false (still in startup),
        // 20 s after gives true; with no stamp it is always true.
        System.currentTimeMillis() - it < startupExceptionThreshold
      } != true
  }

  private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      // A null state is ignored entirely.
      val playbackState = state?.state ?: return
      source?.processPlayState(state)
      if (playbackState in setOf(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED)) {
        // Reaching playing or paused ends the error episode, so the restart budget is restored.
        rendererErrorRestartsCount = 0
        lastRendererErrorInitialRestartTs = null
        currentPlayerDelegate?.duration?.also { source?.updateDuration(it.toLong()) }
      }
      // Any state other than playing, including buffering, stops the timer.
      if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
        startProgressTimer()
        playerActivity?.updatePlaybackNotification(isPlaying = true)
      } else {
        stopProgressTimer()
        playerActivity?.updatePlaybackNotification(isPlaying = false)
      }
    }
  }

  // MARK: Rx

  fun startProgressTimer() {
    // Keeps a single interval when the timer is started repeatedly.
    progressSubs?.dispose()
    // Ticks every second on the io scheduler and is handled on the main thread. Each tick pushes
    // the position; the heartbeat and analytics update only while the source is playing and not
    // buffering. Errors are swallowed.
    progressSubs = Observable.interval(1, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        updatePosition()
        source?.run {
          if (isPlaying && !isBuffering()) {
            scrobblingHelper?.onPlaybackHeartbeat()
            playbackAnalytics?.onUpdate()
          }
        }
      }) {}
  }

  fun stopProgressTimer() {
    progressSubs?.dispose()
  }

  /**
   * Send initial playback analytics events
   */
  fun sendInitialAnalytics(
    contentLoadData: ContentLoadData,
    playbackData: PlaybackData,
  ) {
    (player as? ExoPlayerDelegate)?.trackingContentId = contentLoadData.loadContentId
    // Counters get the content id, live flag and initial bitrate before scrobbling and playback
    // analytics start.
    playerCounters.setTrackingContent(
      contentLoadData.loadContentId,
      playbackData.isLive,
      playbackData.initialBitrate,
    )
    playerActivity?.sendInitialScrobbling()
    sendInitialPlaybackAnalytics(contentLoadData.loadReason)
  }

  fun sendInitialPlaybackAnalytics(loadReason: StreamLoadReason?) {
    // Content change is not reported for Chromecast switches
    if (loadReason != StreamLoadReason.CHROME_CAST_SWITCH) {
      // LIVE_PVR_SWITCH passes false; any other reason, including null, passes true.
      playbackAnalytics?.onPlaybackContentChanged(loadReason != StreamLoadReason.LIVE_PVR_SWITCH)
    }
  }

  // MARK: Utils

  fun updatePosition(position: Long? = null) {
    (position ?: currentPlayerDelegate?.currentPosition)?.also { source?.updatePosition(it) }
  }

  companion object {
    fun newInstance() = PlayerFragment()
  }
}
