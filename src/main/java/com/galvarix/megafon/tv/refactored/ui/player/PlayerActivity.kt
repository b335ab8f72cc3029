/*
 * Plays one content item described by intent extras and switches it between a native player
 * fragment and a Valvoro TV delegate. onCreate reads the extras, has PlayerViewModel build a
 * content source, subscribes to that source's live data and only then starts loading. The
 * observers decide which player is used: playback data brings up PlayerFragment and releases
 * Valvoro, while Valvoro config data builds the delegate and releases PlayerFragment. onStop may
 * hand playback to BackgroundPlaybackService. onStart and onDestroy stop it, and the service
 * binding lets the activity push notification updates while bound.
 */
package com.galvarix.megafon.tv.refactored.ui.player

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.ActivityPlayerBinding
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.extension.isForeground
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.BaseContentSources
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.LocalPlayerDelegate
import com.galvarix.megafon.tv.refactored.player.ParentalRatingHelper
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.refactored.player.VolumeHelper
import com.galvarix.megafon.tv.refactored.player.valvoro_tv.ValvoroTvPlayerFragmentDelegate
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity
import com.galvarix.megafon.tv.refactored.ui.base.BaseReceiver
import com.galvarix.megafon.tv.refactored.ui.player.background.BackgroundPlaybackHelper
import com.galvarix.megafon.tv.refactored.ui.player.background.BackgroundPlaybackService
import com.galvarix.megafon.tv.refactored.ui.player.fragment.PlayerFragment
import com.galvarix.megafon.tv.refactored.ui.player.fragment.PlayerOverlayFragment
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceProgram
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.MobileBaseContentSource
import com.galvarix.megafon.tv.utils.AppUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen player that shows either a native PlayerFragment or a Valvoro TV fragment under a
 * shared overlay. It hands playback to BackgroundPlaybackService when stopped.
 */
open class PlayerActivity : BaseActivity() {

    companion object {
        /**
         * Picks PlayerActivityApi26 on API 26 and above, otherwise this class, and adds no extras
         * or flags, unlike getBaseIntent.
         */
        fun getIntent(context: Context): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Intent(context, PlayerActivityApi26::class.java)
            else
                Intent(context, PlayerActivity::class.java)
        }

        /**
         * Packs the extras under the keys that onCreate and onNewIntent read back. use_exo_offline
         * is written only when non-null, so the readers' hasExtra check can tell "not given" from
         * false.
         */
        fun getIntent(
            context: Context,
            contentLoadData: ContentLoadData,
            playbackData: PlaybackData?,
            valvoroTvConfigData: ValvoroTvConfigData?,
            stream: VideoStreamInfo?,
            showParentalRating: Boolean,
            useExoOffline: Boolean?
        ): Intent {
            return getBaseIntent(context).apply {
                putExtra("content_load_data", contentLoadData)
                putExtra("playback_data", playbackData)
                putExtra("valvoro_tv_config_data", valvoroTvConfigData)
                putExtra("stream", stream)
                putExtra("show_parental_rating", showParentalRating)
                useExoOffline?.let {
                    putExtra("use_exo_offline", it)
                }
            }
        }

        /**
         * Same class choice as the plain getIntent, but on API 26 and above it also sets
         * FLAG_ACTIVITY_NEW_TASK.
         */
        private fun getBaseIntent(context: Context): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Intent(context, PlayerActivityApi26::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            else
                Intent(context, PlayerActivity::class.java)
        }
    }

    private lateinit var binding: ActivityPlayerBinding

    /**
     * Lazy so the injected settingsRepository is available, and the background mode is read only
     * once, at first use.
     */
    val backgroundPlaybackHelper by lazy {
        BackgroundPlaybackHelper(applicationContext, settingsRepository.backgroundPlaybackMode)
    }
    val volumeHelper by lazy { VolumeHelper(applicationContext) }
    private val viewModel by viewModel<PlayerViewModel>()
    private val settingsRepository: MobileSettingsRepository by inject()

    /**
     * Set in onCreate; onConfigurationChanged and onDestroy use it without a null check.
     */
    private lateinit var parentalRatingHelper: ParentalRatingHelper

    /**
     * Replaced by a fresh instance on every showPlayerOverlay call, which includes every
     * configuration change, so holders of an older reference may see a detached fragment.
     */
    lateinit var overlayFragment: PlayerOverlayFragment
    /**
     * Null before showPlayerFragment runs and again after the Valvoro observer takes over; most
     * callers go through ?. for this reason.
     */
    var playerFragment: PlayerFragment? = null
    private var valvoroFragment: Fragment? = null

    var valvoroDelegate: ValvoroTvPlayerFragmentDelegate? = null

    private var playbackReceiver: BroadcastReceiver? = null

    /**
     * Set and cleared only by playbackServiceConnection; stopPlaybackService checks it so
     * unbindService runs once per binding.
     */
    private var isPlaybackServiceBound = false
    private var playbackServiceBinder: BackgroundPlaybackService.PlaybackBinder? = null

    /**
     * Null whenever playerFragment is null, so pause and play requests through it do nothing while
     * Valvoro TV is active.
     */
    val transportControls: MediaControllerCompat.TransportControls?
        get() = playerFragment?.transportControls

    private lateinit var orientationEventListener: OrientationEventListener
    /**
     * Holds the pending one-second delay before a new orientation is requested; a non-disposed
     * value means a change is already scheduled.
     */
    private var orientationRequestSubs: Disposable? = null

    /**
     * Its runtime class is what onNewIntent compares to decide whether the current content source
     * can be reused.
     */
    lateinit var currentEntryContentLoadData: ContentLoadData
    private var currentEntryPlaybackData: PlaybackData? = null
    private var currentEntryValvoroConfigData: ValvoroTvConfigData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts with free sensor rotation; the orientation listener below narrows this to sensor
        // landscape or sensor portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        hideSystemUI()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // When neither the Valvoro delegate nor a local player delegate gives an answer, playback
        // counts as playing.
        parentalRatingHelper = ParentalRatingHelper(
            videoSizeProvider = { valvoroDelegate?.videoSize ?: playerFragment?.videoSize },
            playingStateProvider = {
                valvoroDelegate?.isPlaying
                    ?: (playerFragment?.currentPlayerDelegate as? LocalPlayerDelegate)
                        ?.isPlaying
                    ?: true
            }
        )

        // A hard cast, so this activity must be started with a content_load_data extra; the other
        // two extras may be absent.
        currentEntryContentLoadData = intent.getSerializableExtra("content_load_data")
                as ContentLoadData
        currentEntryPlaybackData = intent.getSerializableExtra("playback_data") as? PlaybackData
        currentEntryValvoroConfigData = intent
            .getSerializableExtra("valvoro_tv_config_data") as? ValvoroTvConfigData

        // The view model keeps this source, and the source property reads it back through
        // viewModel.currentContentSource.
        val currentSource = viewModel.initContentSource(currentEntryContentLoadData)
        currentSource.showParentalRating = intent
            .getBooleanExtra("show_parental_rating", false)

        // Offline comes from the playback data. useExoPlayer is overridden only when the session
        // is offline and the extra is present; otherwise the source keeps its own value.
        currentSource.isOfflineSession = currentEntryPlaybackData?.isOffline ?: false
        currentSource.currentStream = intent.getSerializableExtra("stream") as? VideoStreamInfo
        if (currentSource.isOfflineSession && intent.hasExtra("use_exo_offline")) {
            currentSource.useExoPlayer = intent.getBooleanExtra(
                "use_exo_offline",
                true
            )
        }

        // Observers are attached before loadContentData so the first results of loading are
        // handled by the fragment-switching code.
        setupObservers(currentSource)

        currentSource.loadContentData(
            currentEntryContentLoadData,
            currentEntryPlaybackData,
            currentEntryValvoroConfigData
        )

        // ContentSourceProgram gets no player fragment here; the livePlaybackData observer creates
        // one when playback data arrives, or Valvoro config leads to the Valvoro fragment.
        if (currentSource !is ContentSourceProgram) {
            showPlayerFragment()
        }
        showPlayerOverlay()
        setupPlaybackReceiver()
        resolveInsets()

        // Test-error button, shown only outside release builds when the matching setting is on.
        if (!AppUtils.isReleaseBuild() && settingsRepository.showPlayerErrorButton) {
            binding.buttonTestError.visible()
            binding.buttonTestError.setOnClickListener { playerFragment?.testError() }
        }

        updatePlayerInfoTitle()

        orientationEventListener = object : OrientationEventListener(applicationContext) {
            override fun onOrientationChanged(origTargetOrientation: Int) {
                var targetOrientation = origTargetOrientation
                // Leaves the callback when the control menu has no SCREEN_ROTATION action;
                // rotation follows the sensor only if that button is both visible and enabled.
                val autoRotationEnabled = source
                    ?.livePlayerControlMenu
                    ?.value
                    ?.actions
                    ?.get(PlayerControlMenu.Button.SCREEN_ROTATION)
                    ?.let { it.isVisible && it.isEnabled } ?: return

                if (!autoRotationEnabled || targetOrientation == ORIENTATION_UNKNOWN) {
                    return
                }

                val currentOrientation = resources.configuration.orientation

                // Shift the sensor angle on devices whose natural orientation is landscape
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE == isInNaturalOrientation()) {
                    // Rotates the reading by 90 degrees backwards, wrapping below zero: 100
                    // becomes 10 and 30 becomes 300.
                    targetOrientation = if (targetOrientation >= 90) targetOrientation - 90
                    else targetOrientation + 270
                }

                // Readings of 45 to 135 or 225 to 315 mean landscape, everything else portrait;
                // for example 90 gives landscape, while 10 or 180 give portrait.
                val newOrientation =
                    if (targetOrientation in 45..135 || targetOrientation in 225..315) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }

                // A change is applied only after one second. A timer already pending keeps the
                // orientation it captured, and a reading that matches the current request disposes
                // the pending timer so nothing changes.
                if (requestedOrientation != newOrientation) {
                    if (orientationRequestSubs == null || orientationRequestSubs?.isDisposed != false) {
                        orientationRequestSubs = Observable.timer(1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doFinally { orientationRequestSubs?.dispose() }
                            .subscribe {
                                requestedOrientation = newOrientation
                            }
                    }
                } else {
                    orientationRequestSubs?.dispose()
                }
            }
        }.apply { enable() }
    }

    /**
     * Valvoro playback resumes here because pausePlayback may have paused it, and the background
     * service is stopped only when isForeground() reports true.
     */
    override fun onStart() {
        super.onStart()
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Player)
        valvoroDelegate?.resume()

        if (isForeground()) {
            stopPlaybackService()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUI()
        orientationEventListener.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationEventListener.disable()
    }

    /**
     * Background playback starts only when the activity is not finishing, the helper's mode allows
     * it and Chromecast is not reported connected; a null cast state counts as not connected.
     */
    override fun onStop() {
        if (!isFinishing && backgroundPlaybackHelper.shouldPlayBackground()
            && playerFragment?.isChromeCastConnected != true
        ) {
            playerFragment?.apply {
                // Runs before the service starts so the fragment's control observers are already
                // set for the new mode.
                updateControlsObservers()
                startPlaybackService(this)
            }
        }

        super.onStop()
    }

    /**
     * The stop intent is sent even if the service was never started, and the Valvoro delegate and
     * parental rating helper are released before the base class tears down.
     */
    override fun onDestroy() {
        playbackReceiver?.let {
            unregisterReceiver(it)
        }
        stopPlaybackService()
        releaseValvoroTv()
        parentalRatingHelper.release()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new overlay fragment is created for the new configuration, and the parental rating
        // view is laid out again against the root layout.
        showPlayerOverlay()
        parentalRatingHelper.onConfigurationChanged(binding.layoutRoot, binding.parentalRating)
    }

    override fun onBackPressed() {
        // Back first closes any open bottom sheet in the overlay and leaves the activity only when
        // none was closed.
        if (overlayFragment.isAdded && overlayFragment.closeBottomSheets()) {
            return
        }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent or one without content_load_data is ignored and the current playback keeps
        // running.
        val newIntent = intent ?: return
        val newLoadData =
            newIntent.getSerializableExtra("content_load_data") as? ContentLoadData
        val newPlaybackData =
            newIntent.getSerializableExtra("playback_data") as? PlaybackData
        val newValvoroConfigData =
            newIntent.getSerializableExtra("valvoro_tv_config_data") as? ValvoroTvConfigData
        if (newLoadData == null) {
            return
        }

        // Compares exact runtime classes, so two different subclasses of ContentLoadData never
        // count as the same type, even with the same data.
        val isSameContentType = newLoadData.javaClass == currentEntryContentLoadData.javaClass

        // Same type: the stored extras and the existing source are reused and the same stream
        // fields are reset as in onCreate, then content is loaded into the source that already has
        // observers attached.
        if (isSameContentType) {
            currentEntryContentLoadData = newLoadData
            currentEntryPlaybackData = newPlaybackData
            currentEntryValvoroConfigData = newValvoroConfigData

            source?.showParentalRating = newIntent.getBooleanExtra("show_parental_rating", false)
            source?.isOfflineSession = newPlaybackData?.isOffline ?: false
            source?.currentStream = newIntent.getSerializableExtra("stream") as? VideoStreamInfo
            if (newPlaybackData?.isOffline == true && newIntent.hasExtra("use_exo_offline")) {
                source?.useExoPlayer = newIntent.getBooleanExtra("use_exo_offline", true)
            }

            playerFragment?.checkPlayer()
            updatePlayerInfoTitle()
            source?.loadContentData(
                newLoadData,
                newPlaybackData,
                newValvoroConfigData
            )
        } else {
            // Different type: this activity finishes, which also reports playback stop in finish,
            // and the new intent starts a fresh instance with its own source.
            finish()
            startActivity(newIntent)
        }
    }

    /**
     * Zoom applies only when the native fragment uses a LocalPlayerDelegate; with Valvoro or
     * another delegate the call does nothing.
     */
    fun onZoomEnable() {
        (playerFragment?.currentPlayerDelegate as? LocalPlayerDelegate)?.setZoomEnabled(true)
    }

    fun onZoomDisable() {
        (playerFragment?.currentPlayerDelegate as? LocalPlayerDelegate)?.setZoomEnabled(false)
    }

    /**
     * Null until onCreate has called initContentSource.
     */
    val source: MobileBaseContentSource<*>?
        get() = viewModel.currentContentSource

    val scrobblingHelper: ScrobblingHelperV2?
        get() = (source as? BaseContentSources<*>)?.scrobblingHelper


    /**
     * Explicit arguments win. Otherwise the token comes from the current delegate's media session
     * and the playing state from the fragment, with false when that is unknown. Nothing is sent
     * without a player fragment or a bound service binder.
     */
    fun updatePlaybackNotification(
        sessionToken: MediaSessionCompat.Token? = null,
        isPlaying: Boolean? = null
    ) {
        val player = playerFragment ?: return
        updateMediaSessionMeta()
        playbackServiceBinder
            ?.service
            ?.updateNotification(
                sessionToken
                    ?: player.currentPlayerDelegate?.mediaSession?.sessionToken,
                isPlaying
                    ?: player.isPlaying
                    ?: false,
                player.notificationMetadata
            )
    }

    /**
     * Reports stream open and initial buffering, then clears bufferingEndReported so the end of
     * this buffering can be reported again; it does nothing for sources that are not
     * BaseContentSources.
     */
    fun sendInitialScrobbling() {
        val loadData = (source as? BaseContentSources<*>)?.contentLoadData ?: return

        scrobblingHelper?.onStreamOpen(loadData.loadReason)
        scrobblingHelper?.onInitialBuffering()
        (source as? BaseContentSources<*>)?.bufferingEndReported = false
    }

    /**
     * Visibility depends only on build type and setting. The text is left unchanged when no
     * Valvoro delegate exists and the source is null; a missing DRM mode gives an empty name, as
     * in "ExoPlayer + ".
     */
    fun updatePlayerInfoTitle() {
        binding.playerInfoTitle.visible(
            !AppUtils.isReleaseBuild() && settingsRepository.showPlayerInfo
        )
        val drm = source
            ?.livePlaybackData
            ?.value
            ?.drmMode
            ?.displayName ?: ""
        val infoString = if (valvoroDelegate != null) {
            "ValvoroTV Player"
        } else {
            val isExoPlayer = source?.useExoPlayer ?: return
            if (isExoPlayer) "ExoPlayer + $drm" else "NexPlayer + $drm"
        }
        binding.playerInfoTitle.text = infoString
    }

    /**
     * Rotation 0 or 180 means the display is in its natural orientation; 90 or 270 means it is
     * turned.
     */
    private fun isInNaturalOrientation(): Boolean {
        val rotationValue = windowManager.defaultDisplay.rotation
        return rotationValue == Surface.ROTATION_0 || rotationValue == Surface.ROTATION_180
    }

    /**
     * Each broadcast toggles the native player: it pauses when isPlaying is true and plays
     * otherwise, including when the state is null.
     */
    private fun setupPlaybackReceiver() {
        val receiver = BaseReceiver { _, _ ->
            playerFragment?.apply {
                if (isPlaying == true) {
                    transportControls?.pause()
                } else {
                    transportControls?.play()
                }
            }
        }
        registerReceiver(receiver, IntentFilter("intent.action.play_background_play"))
        playbackReceiver = receiver
    }

    /**
     * Media session metadata is refreshed first so the service sees current title and artist. The
     * foreground start is then followed by a bind, whose connection callback pushes the first
     * notification update.
     */
    private fun startPlaybackService(playerFragment: PlayerFragment) {
        updateMediaSessionMeta()
        Intent(this, BackgroundPlaybackService::class.java)
            .apply {
                action = "intent.action.start_background_play"
                putExtra(
                    "is_playing",
                    playerFragment.isPlaying
                )
                putExtra(
                    "session_token",
                    playerFragment.currentPlayerDelegate?.mediaSession?.sessionToken
                )
                putExtra(
                    "metadata",
                    source?.liveNotificationMetadata?.value
                )
            }
            .also {
                ContextCompat.startForegroundService(this, it)
                bindService(
                    it,
                    playbackServiceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
    }

    /**
     * Unbinds before the stop intent so the connection flags are cleared, and delivers the stop
     * action through startService.
     */
    private fun stopPlaybackService() {
        if (isPlaybackServiceBound) {
            unbindService(playbackServiceConnection)
            isPlaybackServiceBound = false
        }
        updateMediaSessionMeta()
        Intent(this, BackgroundPlaybackService::class.java)
            .apply { action = "intent.action.stop_background_play" }
            .also { startService(it) }
    }

    /**
     * Runs only above Android 10 (API level greater than Q). A missing title becomes an empty
     * string and a missing subtitle a single space, and nothing is set when there is no
     * notification metadata or media session.
     */
    private fun updateMediaSessionMeta() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            source?.liveNotificationMetadata?.value?.let {
                MediaMetadataCompat.Builder()
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_TITLE,
                        it.title ?: ""
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        it.subtitle ?: " "
                    )
                    .build()
            }?.also {
                playerFragment?.currentPlayerDelegate?.mediaSession?.setMetadata(it)
            }
        }
    }

    /**
     * Keeps the bound flag and binder in step with the service, and pushes a notification update
     * as soon as a binder arrives.
     */
    private val playbackServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            isPlaybackServiceBound = true
            playbackServiceBinder = service as? BackgroundPlaybackService.PlaybackBinder
            updatePlaybackNotification()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            isPlaybackServiceBound = false
            playbackServiceBinder = null
        }
    }

    /**
     * In portrait the root is padded by the bottom system inset so content clears the navigation
     * bar; in landscape the padding is zero. The insets are consumed so child views do not apply
     * them again.
     */
    private fun resolveInsets() {
        binding.layoutRoot.setOnApplyWindowInsetsListener { _, insets ->
            if (binding.layoutRoot.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.layoutRoot.setPadding(0, 0, 0, insets.systemWindowInsetBottom)
            } else {
                binding.layoutRoot.setPadding(0, 0, 0, 0)
            }
            insets.consumeSystemWindowInsets()
        }
    }

    private fun <T : ContentLoadData> setupObservers(contentSource: MobileBaseContentSource<T>) {
        with(contentSource) {
            // Native path: the fragment is created only if none exists, so repeated playback data
            // reuses the current fragment.
            observeNotNull(livePlaybackData) {
                if (playerFragment == null) {
                    showPlayerFragment()
                }
                // Must stay after showPlayerFragment, which still needs valvoroFragment to remove
                // it from the transaction.
                releaseValvoroTv()
                overlayFragment.setAdPlaying(false)
                updatePlayerInfoTitle()
            }

            // Switching to Valvoro TV releases the previous delegate, resets the position to 0,
            // and reports stream open. It then swaps the native player fragment out and releases
            // it. packageId receives the content source itself.
            observeNotNull(liveValvoroConfigData) {
                releaseValvoroTv()
                updatePosition(0)
                sendInitialScrobbling()

                valvoroDelegate = ValvoroTvPlayerFragmentDelegate(
                    lifecycleOwner = this@PlayerActivity,
                    source = this,
                    onAdPlaying = { overlayFragment.setAdPlaying(it) },
                    onQualityFetched = this::handleValvoroTvQualities
                )
                valvoroFragment = valvoroDelegate!!.initFragment(
                    isAndroidTv = false,
                    stubOverlayRes = R.layout.view_valvoro_tv_overlay,
                    configData = it
                )

                // One transaction removes the native fragment, if any, and puts the Valvoro
                // fragment into its own container; the native player is released after the
                // transaction is committed.
                supportFragmentManager.beginTransaction().apply {
                    playerFragment?.let { remove(it) }
                    replace(R.id.valvoroContainer, valvoroFragment!!)
                }.commit()
                playerFragment?.release()
                playerFragment = null
                updatePlayerInfoTitle()
            }

            // Forwards each quality choice to the delegate; with no Valvoro delegate the value is
            // dropped.
            observe(liveValvoroTvQuality) { quality ->
                valvoroDelegate?.setQuality(quality)
            }

            // Playback is paused while the traffic popup is shown and resumed from the dialog's
            // closing callback; both popup observers share the "playback_traffic_alert" dialog
            // tag.
            observeNotNull(livePopup) {
                pausePlayback()
                DialogFactory.makeStreamPopupDialog(this@PlayerActivity, it, null) {
                    resumePlayback()
                }.also {
                    dialogManager.showDialog(it, "playback_traffic_alert")
                }
            }

            // Same as livePopup, except that the dialog's extra action runs checkStream on the
            // source.
            observeNotNull(livePendingPlaybackPopup) {
                pausePlayback()
                DialogFactory.makeStreamPopupDialog(
                    this@PlayerActivity,
                    it,
                    { checkStream() }
                ) {
                    resumePlayback()
                }.also {
                    dialogManager.showDialog(it, "playback_traffic_alert")
                }
            }

            // Confirming the forbidden dialog releases both player paths and closes the activity,
            // which reports playback stop in finish.
            observeNotNull(livePlaybackForbiddenError) {
                pausePlayback()
                val alertDialog = DialogFactory.playbackForbiddenAlertDialog(
                    this@PlayerActivity
                ) {
                    playerFragment?.release()
                    releaseValvoroTv()
                    finish()
                }
                dialogManager.showDialog(alertDialog, "playback_forbidden")
            }

            // The value is a string resource id, resolved here before the overlay shows it.
            observeNotNull(liveStreamError) {
                pausePlayback()
                overlayFragment.showError(getString(it))
            }

            // Each new rating is drawn into the parentalRating view over the root layout;
            // onConfigurationChanged has the helper lay it out again later.
            observeNotNull(liveParentalRating) {
                parentalRatingHelper.updateParentalRating(
                    it,
                    binding.layoutRoot,
                    binding.parentalRating
                )
            }
        }
    }

    /**
     * Sets immersive sticky full screen with hidden navigation; onCreate and onResume both call it
     * so the flags are set again each time the activity comes back.
     */
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Each call makes a new PlayerFragment and removes any Valvoro fragment still attached.
     */
    private fun showPlayerFragment() {
        // A new fragment replaces whatever is in playerContainer, and any Valvoro fragment is
        // removed in the same transaction.
        playerFragment = PlayerFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            valvoroFragment?.let { remove(it) }
            replace(R.id.playerContainer, playerFragment!!)
        }.commit()
    }

    /**
     * Always makes a new overlay instance and replaces the one in overlayContainer, so earlier
     * overlay state is not carried over.
     */
    private fun showPlayerOverlay() {
        overlayFragment = PlayerOverlayFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.overlayContainer, overlayFragment)
            .commit()
    }

    /**
     * Releases the delegate and drops both references but removes no fragment; callers that need
     * the Valvoro fragment gone must remove it in a transaction.
     */
    private fun releaseValvoroTv() {
        valvoroDelegate?.release()
        valvoroDelegate = null
        valvoroFragment = null
    }

    /**
     * Pauses through both paths; whichever one is not active is null and does nothing.
     */
    private fun pausePlayback() {
        transportControls?.pause()
        valvoroDelegate?.pause()
    }

    /**
     * Mirrors pausePlayback, resuming whichever player path is active.
     */
    private fun resumePlayback() {
        transportControls?.play()
        valvoroDelegate?.resume()
    }

    /**
     * Playback stop is reported after super.finish, on every path that finishes the activity,
     * including a content type change in onNewIntent.
     */
    override fun finish() {
        super.finish()
        (source as? BaseContentSources<*>)?.scrobblingHelper?.onPlaybackStop()
    }

}
