/*
 * Plays a trailer inline through an ExoPlayerDelegate and overlays play, volume and trailer
 * buttons, switching to a poster state when there is nothing to play. initPlayer builds the player
 * and a MediaControllerCompat; the controller's callback then drives the play button, the progress
 * timer and the buffering events sent to ScrobblingHelperV2. setTrailerData opens the stream once.
 * Pausing the host lifecycle or hiding the fragment releases the player but keeps PlaybackData
 * with the last position, and resumePlayback rebuilds the player from that data. initPlayer must
 * run before resumePlayback or relaunchInDefaultMode, because both rely on lifecycleOwner being
 * set.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.databinding.ViewTrailerBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.PlayerOwner
import com.galvarix.megafon.tv.refactored.player.SimpleMediaSessionCallback
import com.galvarix.megafon.tv.refactored.player.SimplePlayerEventListener
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.player.exo.ExoPlayerDelegate
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.details.TrailerData
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AudioVolumeObserver
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TrailerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), PlayerOwner, LifecycleObserver {

    /**
     * Two-argument constructor for layout inflation; the primary constructor's default values are
     * not visible to Java callers.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: ViewTrailerBinding = bindingInflate(R.layout.view_trailer)
    /**
     * Current position in milliseconds, or null when the player reports a negative value; it is
     * passed into scrobblingHelper and written once per second by the progress timer.
     */
    private val livePosition: MutableLiveData<Long> = liveDataOf()

    /**
     * Created lazily on first use and flagged as a trailer before any event is sent.
     */
    private val scrobblingHelper: ScrobblingHelperV2 by lazy {
        ScrobblingHelperV2(AppInstance.getServiceLocator().socketServer, livePosition).apply { isTrailer = true }
    }

    /**
     * The volume button is shown only when a player exists and ibTrailer is hidden, and it is
     * selected while sound is on. For example, with a muted player and ibTrailer hidden it stays
     * visible but unselected; with no player it is hidden.
     */
    fun updateVolumeIndicator() {
        val ibTrailer = binding.ibTrailer

        val showVolumeButton = player?.run {
            val mute = this.isMute

            // A visible ibTrailer yields null here, which makes the block return false so the
            // button is hidden below.
            val isMute = if (ibTrailer.isVisible) null else mute

            isMute ?: return@run false

            binding.ibVolume.isSelected = !mute

            val ibVolume = binding.ibVolume
            if (!ibVolume.isVisible) {
                ibVolume.invisible(false)
            }

            return@run true
        } ?: false

        if (!showVolumeButton) {
            binding.ibVolume.invisible()
        }
    }

    /**
     * setState maps these states: the HIDE_BUTTONS and POSTER states hide the buttons container,
     * the POSTER states also hide the video and volume button, and only POSTER_WITH_BUTTON shows
     * ibTrailer.
     */
    enum class UiState {
        HIDE_BUTTONS,
        SHOW_BUTTONS,
        SHOW_AUTO_HIDE_BUTTONS,
        POSTER_WITH_BUTTON,
        POSTER
    }

    var onFullscreenClick: ((StreamLoadReason) -> Unit)? = null

    var onPlaybackStateChanged: ((isPlaying: Boolean) -> Unit)? = null

    private var player: ExoPlayerDelegate? = null

    override val currentPlayerDelegate: ExoPlayerDelegate? get() = player

    private var playbackData: PlaybackData? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var progressSubs: Disposable? = null
    private var controller: MediaControllerCompat? = null
    /**
     * Pairs buffering events so every onBufferingBegin is followed by at most one onBufferingEnd.
     * It starts false, so the first STATE_PLAYING reports the end of the initial buffering.
     */
    private var bufferingEndReported = false
    /**
     * Lets onCollapse auto-resume only when the pause came from scrolling, not from the user.
     */
    private var pausedByScroll = false
    /**
     * Makes setTrailerData open the stream only once; relaunchInDefaultMode clears it.
     */
    private var isDataInitialized = false
    private var containerAnimation: ViewPropertyAnimator? = null

    fun isPlaying() = player?.isPlaying == true

    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
    private val audioVolumeObserver = AudioVolumeObserver(context)

    /**
     * Cleared by stopPlayback so that state changes around a release are not scrobbled as
     * buffering; set again on the next STATE_PLAYING or setTrailerData.
     */
    private var shouldReportNextBuffering = false
    /**
     * Latest stream volume from the observer; while it is 0, a newly built player starts muted.
     */
    private var lastVolume: Int = 0

    init {
        shouldReportNextBuffering = true

        binding.ibVolume.setOnClickListener {
            toggleVolume()
        }
        binding.play.setOnClickListener {
            if (isPlaying()) {
                proceedPlayerPause()
                setState(UiState.SHOW_BUTTONS)
            } else {
                proceedPlayerResume()
                setState(UiState.SHOW_AUTO_HIDE_BUTTONS)
            }
        }

        // When the NotAutoStartTrailers event has occurred, the controls start visible, and
        // setTrailerData also opens the stream paused.
        setState(if (OneShotEvent.NotAutoStartTrailers.isOccurred()) UiState.SHOW_BUTTONS else UiState.HIDE_BUTTONS)
    }

    @SuppressLint("RestrictedApi")
    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            val state = playbackState?.state ?: return
            // The play button is selected whenever the state is anything other than STATE_PLAYING.
            binding.play.isSelected = state != PlaybackStateCompat.STATE_PLAYING

            when (state) {

                PlaybackStateCompat.STATE_PLAYING -> {
                    if (!bufferingEndReported && shouldReportNextBuffering) {
                        bufferingEndReported = true
                        scrobblingHelper.onBufferingEnd()
                    }
                    shouldReportNextBuffering = true
                    // The timer runs while playing, stays running during buffering, and stops in
                    // every other state.
                    startProgressTimer()

                    (context as? MobileBaseActivity)?.pauseNotificationsCheck()
                }

                PlaybackStateCompat.STATE_BUFFERING -> {
                    if (bufferingEndReported && shouldReportNextBuffering) {
                        bufferingEndReported = false
                        scrobblingHelper.onBufferingBegin()
                    }
                }

                else -> {
                    stopProgressTimer()
                    (context as? MobileBaseActivity)?.resumeNotificationsCheck()
                }
            }
        }
    }

    /**
     * Creates a new player on each call and restores volume. For example, lastVolume 5 with a
     * maximum of 15 gives setVolume(0.333), while lastVolume 0 or an unknown maximum mutes the
     * player.
     */
    fun initPlayer(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
        player = ExoPlayerDelegate(
            activity,
            sessionCallback = SimpleMediaSessionCallback(this),
            playerEventListener = object : SimplePlayerEventListener() {

                override fun onContentEnd() {
                    showPoster(true)
                    (context as? MobileBaseActivity)?.resumeNotificationsCheck()
                }

                override fun onPlayerSelfResume() = false
            },
            initialPlayerView = binding.videoView,
            outerComponentName = TrailerView::class.simpleName
        ).apply {
            initialize(lifecycleOwner)

            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            if (lastVolume == 0 || maxVolume == null) {
                isMute = true
            } else {
                setVolume(lastVolume.toFloat() / maxVolume)
            }
        }

        // Detaches the callback from any earlier controller so the old session can no longer drive
        // this view.
        controller?.unregisterCallback(mediaControllerCallback)
        controller = MediaControllerCompat(
            activity,
            player!!.mediaSession
        ).apply {
            registerCallback(mediaControllerCallback)
            // Also installs the controller as the activity's media controller.
            MediaControllerCompat.setMediaController(activity, this)
        }
        // Each system volume change updates mute, the saved volume for later initPlayer calls, and
        // the indicator.
        audioVolumeObserver.start { volume ->
            player?.isMute = volume == 0
            lastVolume = volume
            updateVolumeIndicator()
        }
        // Stored so that resumePlayback and relaunchInDefaultMode can rebuild the player later.
        lifecycleOwner.lifecycle.addObserver(this)
        this.lifecycleOwner = lifecycleOwner
        updateVolumeIndicator()
    }

    /**
     * Has three outcomes: with no URL it shows the plain poster; with a URL but canShowTrailer
     * false it shows the poster with the trailer button; otherwise it starts scrobbling and opens
     * the stream.
     */
    fun setTrailerData(trailerData: TrailerData) {
        if (isDataInitialized) return

        binding.ibTrailer.setOnClickListener { relaunchInDefaultMode(trailerData) }

        trailerData.streamUrl?.let {

            if (!trailerData.canShowTrailer) {
                // isDataInitialized stays false here, so a later call can still open the stream.
                return showPoster(true)
            }

            isDataInitialized = true
            shouldReportNextBuffering = true
            livePosition.value = 0L
            scrobblingHelper.apply {
                contentId = trailerData.contentId

                onStreamOpen(StreamLoadReason.INITIAL)
                onInitialBuffering()
            }

            val data = PlaybackData(
                url = it,
                isPauseOnStart = OneShotEvent.NotAutoStartTrailers.isOccurred()
            )
            playbackData = data
            player?.open(data)
            // Forces the let result to be non-null so that the elvis branch runs only when
            // streamUrl is null.
            Unit
        } ?: showPoster(false)
    }

    /**
     * Clearing playbackData stops resumePlayback from rebuilding the player after the poster is
     * shown.
     */
    fun showPoster(showTrailerButton: Boolean = false) {
        release()
        playbackData = null
        setState(if (showTrailerButton) UiState.POSTER_WITH_BUTTON else UiState.POSTER)
        onPlaybackStateChanged?.invoke(false)
    }

    fun onCollapse(collapsePercent: Float) {
        // Once the poster has replaced initialized playback, scrolling has no effect.
        if (isDataInitialized && playbackData == null) return

        // For example, collapsing to 0.5 while playing pauses; returning to 0.2 resumes only if
        // that pause came from the scroll.
        if (isPlaying() && collapsePercent > 0.33) {
            pausedByScroll = true
            proceedPlayerPause()
            setState(UiState.SHOW_BUTTONS)
        } else if (!isPlaying() && collapsePercent < 0.33 && pausedByScroll) {
            pausedByScroll = false
            proceedPlayerResume()
            setState(UiState.HIDE_BUTTONS)
        }
    }

    fun onStartContentPlayback() {
        stopPlayback(isContentPlayback = true)
    }

    fun onFragmentHidden(hidden: Boolean) {
        if (hidden) {
            stopPlayback()
        } else {
            resumePlayback()
        }
    }

    fun launchInFullscreenMode(loadReason: StreamLoadReason) {
        onFullscreenClick?.invoke(loadReason)
    }

    /**
     * Forces canShowTrailer and resets the guard so that setTrailerData opens the stream instead
     * of falling back to the poster.
     */
    fun relaunchInDefaultMode(trailerData: TrailerData) {
        isDataInitialized = false
        onPlaybackStateChanged?.invoke(true)

        trailerData.canShowTrailer = true

        setState(UiState.HIDE_BUTTONS)
        initPlayer(context as FragmentActivity, lifecycleOwner!!)
        setTrailerData(trailerData)
    }

    /**
     * Leaves playbackData intact, so resumePlayback can later reopen the same stream.
     */
    fun release() {
        stopProgressTimer()
        controller?.unregisterCallback(mediaControllerCallback)
        audioVolumeObserver.stop()
        player?.release()
        player = null
    }

    @SuppressLint("RestrictedApi")
    private fun setState(state: UiState) {
        binding.run {
            containerAnimation?.cancel()
            buttonsContainer.alpha = 1f

            buttonsContainer.invisible(state in setOf(UiState.HIDE_BUTTONS, UiState.POSTER, UiState.POSTER_WITH_BUTTON))
            videoView.invisible(state in setOf(UiState.POSTER, UiState.POSTER_WITH_BUTTON))

            ibTrailer.invisible(state != UiState.POSTER_WITH_BUTTON)
            ibVolume.invisible(state in setOf(UiState.POSTER, UiState.POSTER_WITH_BUTTON))

            // Tapping the view requests fullscreen in every state except the two poster states.
            setOnClickListener {
                if (state !in setOf(UiState.POSTER, UiState.POSTER_WITH_BUTTON)) {
                    launchInFullscreenMode(StreamLoadReason.MANUAL_SWITCH)
                }
            }

            // After a 3 s delay the buttons fade out over 1 s, then they are hidden and their
            // alpha is reset; the next setState cancels this and restores alpha.
            if (state == UiState.SHOW_AUTO_HIDE_BUTTONS) {
                buttonsContainer.animate().setDuration(1000).alpha(0f).setStartDelay(3000)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            buttonsContainer.invisible()
                            buttonsContainer.alpha = 1f
                        }
                    }).apply {
                        start()
                        containerAnimation = this
                    }
            }
        }
    }

    fun startProgressTimer() {
        // Disposes any running timer so that only one interval ever updates the position.
        progressSubs?.dispose()
        progressSubs = Observable
            .interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Negative positions are published as null.
                livePosition.value = player?.currentPosition?.takeIf { it >= 0 }

                if (isPlaying()) {
                    scrobblingHelper.onPlaybackHeartbeat()
                }
            }, {
                // progress errors are ignored
            })
    }

    fun stopProgressTimer() {
        progressSubs?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        resumePlayback()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        stopPlayback()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Detaches first, then reports the stop and frees the player.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        scrobblingHelper.onPlaybackStop()
        release()
    }

    /**
     * The isPlaying guards keep scrobble pause and resume events from being sent twice.
     */
    fun proceedPlayerResume() {
        if (!isPlaying()) {
            player?.play()
            scrobblingHelper.onPlaybackResume()
        }
    }

    fun proceedPlayerPause() {
        if (isPlaying()) {
            player?.pause()
            scrobblingHelper.onPlaybackPause()
        }
    }

    /**
     * Acts only after stopPlayback has released the player while keeping its data; the data's
     * initialSeek lets the reopened stream continue from where it stopped.
     */
    fun resumePlayback() {
        if (player == null && playbackData != null) {
            scrobblingHelper.onPlaybackStart()
            setState(UiState.SHOW_BUTTONS)

            initPlayer(context as FragmentActivity, lifecycleOwner!!)
            playbackData?.let { player?.open(it) }
        }
    }

    /**
     * Stores the current position as initialSeek before releasing; for example, a player at 12500
     * ms is reopened with initialSeek 12500. Content playback reports a stop, and otherwise a
     * pause is reported only if the trailer was playing.
     */
    fun stopPlayback(isContentPlayback: Boolean = false) {
        if (player != null) {
            shouldReportNextBuffering = false

            if (isContentPlayback) {
                scrobblingHelper.onPlaybackStop()
            } else if (isPlaying()) {
                scrobblingHelper.onPlaybackPause()
            }

            // The position must be read before release(), which sets player to null.
            playbackData = playbackData?.copy(
                initialSeek = player?.currentPosition?.toInt() ?: 0
            )
            release()
        }
    }

    /**
     * With no player this only refreshes the indicator, which then hides the volume button.
     */
    fun toggleVolume() {
        if (player != null) {
            player!!.isMute = !player!!.isMute
        }

        updateVolumeIndicator()
    }
}
