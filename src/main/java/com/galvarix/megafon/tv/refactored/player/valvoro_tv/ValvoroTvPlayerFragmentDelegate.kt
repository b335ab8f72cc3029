/*
 * Wraps a live player fragment from an external player library so that a content source receives
 * media-session playback states, quality lists, ad status and scrobbling events. initFragment
 * builds the fragment, registers this object as a lifecycle observer and installs listeners. The
 * player API handle arrives only later, in onInitValvoroTVPlayer, so the control methods do
 * nothing until then. Player state changes and buffering callbacks all go through processState,
 * which forwards a PlaybackStateCompat to the source and starts or stops a one-second heartbeat
 * timer. release stops the timer and player and clears every nullable reference, so later calls
 * find nulls.
 */
package com.galvarix.megafon.tv.refactored.player.valvoro_tv

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.refactored.player.BaseContentSources
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.VolumeState

class ValvoroTvPlayerFragmentDelegate(
    private var lifecycleOwner: LifecycleOwner?,
    private var source: BaseContentSources<*>?,
    private var onAdPlaying: ((Boolean) -> Unit)?,
    private var onQualityFetched: ((List<Quality>, Quality?) -> Unit)?
) : DefaultLifecycleObserver {

    private var valvoroFragment: ValvoroTVPlayerFragment? = null
    private var valvoroApi: ValvoroTvPlayerApi? = null
    /**
     * Lazy, so the source is read once on first access: a helper cached before release survives
     * it, while a first access after release yields null for good.
     */
    val scrobblingHelper: ScrobblingHelperV2? by lazy { source?.scrobblingHelper }
    /**
     * Changed only by mapped player states; buffering callbacks read it to choose between playing
     * and paused, since buffering never updates it.
     */
    var isPlaying: Boolean = false
    private var progressSubs: Disposable? = null
    var videoSize: Pair<Int, Int>? = null

    /**
     * False while the API is unset, because null never equals MUTED.
     */
    val isMute get() = valvoroApi?.volumeState == VolumeState.MUTED

    fun setMute(value: Boolean) {
        // The flag is inverted: setMute(true) calls setVolumeEnabled(false).
        valvoroApi?.setVolumeEnabled(!value)
    }

    fun initFragment(isAndroidTv: Boolean, stubOverlayRes: Int, configData: ValvoroTvConfigData): ValvoroTVPlayerFragment {
        val fragment = PlayerLiveFragmentBuilder().apply {
            addCustomControlsResource(stubOverlayRes)
            playAfterInit(true)
            buildWithRemoteConfig(configData.configUrl)

            configData.cdnDomain?.let(::setCdnDomain)
            setIsTvPlayer(isAndroidTv)
        }.result.also {
            valvoroFragment = it
            // Registered before the player initialises, so lifecycle callbacks can run while
            // valvoroApi is null; onResume then sees a null state and skips the start event.
            lifecycleOwner?.lifecycle?.addObserver(this)

            it.setValvoroTVPlayerListener(object : SimpleValvoroTvPlayerListener {
                override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
                    super.onInitValvoroTVPlayer(valvoroTVPlayer)
                    valvoroApi = valvoroTVPlayer
                    valvoroApi?.setOnFetchAvailableQualitiesListener {
                        // Null quality lists are dropped; the current quality is read when the
                        // callback fires and may still be null.
                        it ?: return@setOnFetchAvailableQualitiesListener
                        onQualityFetched?.invoke(it, valvoroApi?.quality)
                    }
                    valvoroApi?.setOnStateChangedListener { state ->
                        onAdPlaying?.invoke(state == VideoPlayer.State.ADVERT)
                        // Player state to media session state; unmapped states are ignored
                        when {
                            // ADVERT both reports an ad through onAdPlaying and maps to
                            // STATE_PLAYING, so ads count as playing and run the heartbeat timer.
                            state in playingStates -> PlaybackStateCompat.STATE_PLAYING
                            state in stoppedStates -> PlaybackStateCompat.STATE_STOPPED
                            state == VideoPlayer.State.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                            state == VideoPlayer.State.ERROR -> PlaybackStateCompat.STATE_ERROR
                            else -> null
                        }?.let {
                            // Unmapped states return before this line, leaving isPlaying at its
                            // previous value.
                            isPlaying = it == PlaybackStateCompat.STATE_PLAYING
                            processState(it)
                        }
                    }
                    // Errors without a message are not scrobbled.
                    valvoroApi?.setOnErrorListener { playerError ->
                        playerError?.message?.let { message ->
                            scrobblingHelper?.onPlaybackError(message, true)
                        }
                    }
                    valvoroApi?.onVideoResolutionChangedListener { width, height ->
                        videoSize = width to height
                    }

                }
            })
            it.setBufferingPlayerListener(object : SimpleValvoroTvBufferingListener {
                override fun bufferingStart() {
                    super.bufferingStart()
                    processState(PlaybackStateCompat.STATE_BUFFERING)
                }

                override fun initBufferingStart() {
                    super.initBufferingStart()
                    processState(PlaybackStateCompat.STATE_BUFFERING)
                }

                override fun bufferingEnd() {
                    super.bufferingEnd()
                    // After buffering, the last mapped state decides: buffering mid-playback
                    // reports STATE_PLAYING again, which restarts the timer that STATE_BUFFERING
                    // stopped.
                    processState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                }

                override fun initBufferingEnd() {
                    super.initBufferingEnd()
                    processState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                }
            })
        }
        return fragment
    }

    override fun onResume(owner: LifecycleOwner) {
        // PAUSED is included, so returning to the screen with a paused player still starts a
        // scrobbling session.
        if ((playingStates + VideoPlayer.State.PAUSED).contains(valvoroApi?.state)) {
            scrobblingHelper?.onPlaybackStart()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Sent on every pause, whatever the player state.
        scrobblingHelper?.onPlaybackStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    fun setQuality(quality: Quality?) {
        valvoroApi?.quality = quality
    }

    fun pause() {
        valvoroApi?.pause()
    }

    fun resume() {
        valvoroApi?.resume()
    }

    fun release() {
        stopProgressTimer()
        // The timer is stopped first so no tick runs against a half-cleared object.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
        valvoroApi?.stop()
        valvoroApi = null
        valvoroFragment = null
        videoSize = null
        source = null
        onAdPlaying = null
        onQualityFetched = null
    }

    fun processState(stateCompat: Int) {
        PlaybackStateCompat
            .Builder()
            .setState(stateCompat, 0, 1f)
            .apply {
                if (stateCompat == PlaybackStateCompat.STATE_ERROR)
                    // Errors always carry the generic unknown code, with no detail from the player
                    // error.
                    setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, "Unknown Error")
            }
            .build()
            ?.also { source?.processPlayState(it) }
        // Any state other than playing, buffering included, stops the timer.
        if (stateCompat == PlaybackStateCompat.STATE_PLAYING) startProgressTimer() else stopProgressTimer()
    }

    fun startProgressTimer() {
        // Disposing the previous subscription keeps repeated STATE_PLAYING reports from stacking
        // timers.
        progressSubs?.dispose()
        progressSubs =
            Observable
                .interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    source?.updatePosition(0L)
                    // A local copy lets the compiler smart-cast the mutable property for the
                    // checks below.
                    val source = source
                    // A heartbeat needs the source itself to report playing and not buffering, not
                    // just this delegate's timer.
                    if (source != null && source.isPlaying && !source.isBuffering()) scrobblingHelper?.onPlaybackHeartbeat()
                }, {})
    }

    fun stopProgressTimer() {
        progressSubs?.dispose()
        progressSubs = null
    }


    companion object {
        /**
         * Also used in onResume to decide whether a scrobbling session starts.
         */
        private val playingStates = setOf(
            VideoPlayer.State.STARTED,
            VideoPlayer.State.ADVERT,
            VideoPlayer.State.RESTRICTION
        )
        private val stoppedStates = setOf(
            VideoPlayer.State.STOPPED,
            VideoPlayer.State.PLAYBACK_COMPLETED
        )
    }
}
