/*
 * Wraps an ExoPlayer in an inflated view that plays one progressive video through a preloading
 * service's data source factory, and reports to a delegate. The player is built on first access of
 * player.value. Building it also starts a main-thread loop that runs every 100 ms: it reports
 * position and duration in seconds, runs the track actions and polls status. The playing flag and
 * the state notify the listener only when they change. Seeks asked for before the player is ready
 * are stored and applied once it becomes ready. releasePlayer stops the loop and frees the player.
 */
package ru.valvoro.ctc_android_adsdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.ctc_android_adsdk.view.TrackAction
import kotlin.math.roundToLong

class PlayerLayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Player.Listener {

    /**
     * Each loop tick replaces this list with only the actions whose process returned true for the
     * current position in seconds.
     */
    var pointsHandlers: ArrayList<TrackAction>

    /**
     * Lazy, so the first call to any method that reads player.value builds the player, starts the
     * loop and attaches it to the view.
     */
    private val player = lazy { preparePlayer() }

    /**
     * Setting the same value again does not notify, so repeated play() calls report once.
     */
    var isPlaying = false
        set(value) {
            if (field != value) {
                field = value
                listener?.playerIsPlaying(this, value)
            }
        }

    /**
     * Calls onPlayerItemChange on every assignment, even when the value is unchanged.
     */
    private var nextMedia: MediaSource? = null
        set(value) {
            field = value
            onPlayerItemChange()
        }

    private var state: PlayerState = PlayerState.NotSetURL
        set(value) {
            if (field != value) {
                field = value
                listener?.playerStateDidChanged(this, value)
            }
        }

    var listener: PlayerLayerViewDelegate? = null

    /**
     * Returns milliseconds, unlike the seconds that the loop reports.
     */
    val duration: Double
        get() = player.value.contentDuration.toDouble()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_layer_v, this, true)
        this.isFocusable = false

        pointsHandlers = arrayListOf()
    }

    /**
     * The source reads through the service's factory so preloaded bytes can be reused. Prepares
     * the player only; play() must still be called.
     */
    fun prepareCacheUrl(url: String, preLoadingService: VideoPreLoadingService) {
        val uri = Uri.parse(url)
        val mediaItem = MediaItem.fromUri(uri)
        val nextMedia = ProgressiveMediaSource.Factory(preLoadingService.defaultDataSourceFactory)
            .setContinueLoadingCheckIntervalBytes(512)
            .createMediaSource(mediaItem)
        this.nextMedia = nextMedia
        val player = player.value
        val src = this@PlayerLayerView.nextMedia
        if (src != null)
            player.setMediaSource(src)
        else {
            listener?.playerStateDidChanged(this, PlayerState.Error)
            return
        }
        player.prepare()
    }

    fun onPlayerItemChange() {
        // called whenever the next media source is set
    }

    fun pause() {
        player.value.pause()
        isPlaying = false
    }

    fun play() {
        player.value.play()
        isPlaying = true
    }

    /**
     * Holds a pending seek in milliseconds. Zero also means that no seek is pending.
     */
    private var shouldSeekTo: Double = 0.0
    /**
     * Ensures the final progress report in moviePlayDidEnd is sent only once for each ending.
     */
    private var playDidEnd = false

    private var timerJob: Job? = null

    fun releasePlayer() {
        // Cancelling first stops any tick from touching a released player.
        timerJob?.cancel()
        val player = player.value
        player.removeListener(this)
        listener = null
        player.release()
    }

    var lastContentPosition: Long = 0
    /**
     * Runs on every tick and infers state from progress. For example, 1500 then 1600 ms gives
     * BufferFinished, while 1600 twice gives Buffering, or Error if the player holds one.
     */
    fun updateStatus() {
        val player = player.value

        if (player.playbackState == Player.STATE_ENDED) {
            moviePlayDidEnd()
            return
        }
        // Clears the flag so a later ending reports again.
        playDidEnd = false

        state = if (player.contentPosition > lastContentPosition) {
            PlayerState.BufferFinished
        } else {
            if (player.playerError != null) {
                PlayerState.Error
            } else {
                PlayerState.Buffering
            }
        }
        lastContentPosition = player.contentPosition
    }

    fun moviePlayDidEnd() {
        if (!playDidEnd) {
            val player = player.value
            // The values here are in milliseconds, unlike the loop's seconds.
            listener?.playerPlayTimeDidChange(
                this, player.contentPosition.toDouble(),
                player.contentDuration.toDouble()
            )

            pointsHandlers.filter { p ->
                p.process((player.contentDuration / 1000).toDouble())
            }
        }
        state = PlayerState.PlayedToTheEnd
        isPlaying = false
        playDidEnd = true
    }

    fun preparePlayer() = SimpleExoPlayer.Builder(context).build().apply {
        // The loop runs on Main until timerJob is cancelled in releasePlayer.
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                listener?.playerPlayTimeDidChange(
                    this@PlayerLayerView,
                    contentPosition / 1000.0, contentDuration / 1000.0
                )
                pointsHandlers = pointsHandlers.filter { p ->
                    p.process((contentPosition / 1000.0))
                } as ArrayList<TrackAction>
                this@PlayerLayerView.updateStatus()
                delay(100);
            }
        }

        addListener(this@PlayerLayerView)
        // Binds the player to the PlayerView inflated in init.
        findViewById<PlayerView>(R.id.playerViewV).player = this
        findViewById<PlayerView>(R.id.playerViewV).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /**
     * The position is in milliseconds. If the player is not READY, the seek is stored and
     * onComplete is never called.
     */
    fun seek(position: Double, onComplete: () -> Unit = { }) {
        val player = player.value
        if (player.playbackState == Player.STATE_READY) {
            player.seekTo(position.roundToLong())

            onComplete()
        } else {
            shouldSeekTo = position
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        state = PlayerState.Error
        listener?.playerStateDidChanged(this, PlayerState.Error)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Reports playing only while nothing is loading and playWhenReady is set.
        isPlaying = !isLoading && player.value.playWhenReady
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> state = PlayerState.Buffering
            Player.STATE_READY -> {
                state = PlayerState.ReadyToPlay
                // Applies the deferred seek once, then clears it.
                if (shouldSeekTo != 0.0) {
                    player.value.seekTo(shouldSeekTo.roundToLong())
                    shouldSeekTo = 0.0
                }
            }
            Player.STATE_ENDED -> state = PlayerState.PlayedToTheEnd
        }
    }

}
