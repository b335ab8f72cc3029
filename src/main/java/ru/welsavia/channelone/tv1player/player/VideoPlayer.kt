/*
 * Wraps one ExoPlayer SimpleExoPlayer and drives it through its own State machine. prepareVideo
 * builds the player or reuses it, together with an adaptive track selector and a load control. It
 * then attaches a DASH, HLS or progressive media source, which may carry DRM, and starts
 * preparation. Player events come back through one Player.Listener, which tracks buffering, runs a
 * one-time prepared sequence per preparation and routes errors; errors raised in ADVERT state are
 * held until the next start. Quality and subtitle choices become DefaultTrackSelector parameters,
 * and while playing, a coroutine timer pushes time info once a second. The track selector and the
 * other lateinit fields exist only after prepareVideo, so track and subtitle queries need a prior
 * call.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Queue
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.PlayerError
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.entities.TrackIndex
import ru.welsavia.channelone.tv1player.mappers.toQuality
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VolumeState
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.EventLogger
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.StringUtils
import ru.welsavia.channelone.tv1player.util.TimeUtils

/**
 * mExternalUserAgent goes on every HTTP media and license request; an empty string makes
 * prepareVideo use Util.getUserAgent with the app name instead. Every listener setter here
 * replaces a null argument with the matching Empty object, so listeners are always called without
 * null checks.
 */
class VideoPlayer(private val mExternalUserAgent: String) : VideoPlayerCallbacks {

    companion object {
        private val TAG = VideoPlayer::class.java.simpleName
    }

    /**
     * Null before the first prepareVideo and after release; uses go through ?. so calls made then
     * do nothing, apart from reads of the lateinit fields below.
     */
    private var mExoPlayer: SimpleExoPlayer? = null
    /**
     * Assigned only when prepareVideo creates a new player; the quality and subtitle methods read
     * it and throw UninitializedPropertyAccessException if prepareVideo never ran.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Kept so startAfterBehindLiveException can hand the same source back to the player without
     * rebuilding it.
     */
    private lateinit var currentMediaSource: MediaSource
    /**
     * The wrapper's own state, separate from ExoPlayer's playback state; changed through setState
     * so the state listener sees each transition.
     */
    private var mCurrentState: State = State.NULL
    private var mSimpleExoPlayerView: PlayerView? = null
    /**
     * Broad UI callback set (time, start, pause, resume, prepared, errors, subtitles); reset to
     * Empty by release.
     */
    private var mVideoPlayerListener: PlayerCallbacks = PlayerCallbacks.Empty

    //Adds listen for change video metadata
    private var mOnMetadataChangeListener: OnMetadataChangeListener = OnMetadataChangeListener.Empty

    //Adds listen player state
    private var mOnStateChangedListener: OnStateChangedListener = OnStateChangedListener.Empty

    //Adds listen volume state
    private var mOnVolumeChangedListener: OnVolumeChangedListener = OnVolumeChangedListener.Empty

    //Adds listen buffering state
    private var mOnBufferingChangedListener: OnBufferingChangedListener = OnBufferingChangedListener.Empty
    private var mOnFetchAvailableQualitiesListener: OnFetchAvailableQualitiesListener = OnFetchAvailableQualitiesListener.Empty
    private var mOnSubtitlesAvailableListener: OnSubtitlesAvailableListener = OnSubtitlesAvailableListener.Empty

    //Internal listener notified when subtitles are switched on or off
    private var internalOnSubtitlesChangedListener: OnSubtitlesChangeListener =
        OnSubtitlesChangeListener.Empty
    private var mOnSubtitlesChangeListener: OnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
    private var mOnDurationChangeListener: OnDurationChangeListener = OnDurationChangeListener.Empty
    private var mOnErrorListener: OnErrorListener = OnErrorListener.Empty
    private var mOnQualityChangeListener: OnQualityChangeListener = OnQualityChangeListener.Empty
    private var mOnSeekingListener: OnSeekingListener = OnSeekingListener.Empty
    private var mOnNextListener: OnSkipNextListener = OnSkipNextListener.Empty
    private var mOnPreviousListener: OnSkipPreviousListener = OnSkipPreviousListener.Empty
    private var mVideoResolutionChangedListener: OnVideoResolutionChangedListener =
        OnVideoResolutionChangedListener.Empty
    private var mOnTimeUpdateListener: OnTimeUpdateListener = OnTimeUpdateListener.Empty
    private lateinit var bandwidthMeter: DefaultBandwidthMeter
    private lateinit var eventLogger: EventLogger
    /**
     * mTimer and isTimerStarted work as a pair: the flag keeps startTimer from launching a second
     * loop and stopTimer from cancelling twice.
     */
    private var mTimer: Job? = null
    /**
     * Mirrors the last value sent to mOnBufferingChangedListener, so each change is reported once.
     */
    private var isBuffering: Boolean = false
    /**
     * True from handing a source to the player until its first STATE_READY; it suppresses
     * buffering reports and gates the one-time prepared sequence.
     */
    private var isPreparing: Boolean = false
    private var isTimerStarted: Boolean = false
    /**
     * Last error passed to mOnErrorListener, built in processError.
     */
    private var lastError: PlayerError? = null
    /**
     * Error raised while the state was ADVERT; held until the next start, which reports it instead
     * of playing.
     */
    private var errorWhenAdvert: ExoPlaybackException? = null
    /**
     * Quality chosen through setQuality; null means adaptive selection with no override.
     */
    private var selectedQuality: Quality? = null
    private var selectedSubtitle: Subtitle? = null
    /**
     * Subtitles still to visit in selectNextSubtitle's cycle; refilled by setUpSubtitles after
     * each preparation and when the cycle runs out.
     */
    private val subtitlesQueue: Queue<Subtitle> = LinkedList()
    /**
     * Makes setUpSubtitles switch text tracks off at the first preparation that has mapped track
     * info; cleared by disableSubtitlesOnInit.
     */
    private var isFirstInit = true

    override fun setOnSkipNextListener(listener: OnSkipNextListener?) {
        mOnNextListener = listener ?: OnSkipNextListener.Empty
    }

    override fun setOnSkipPreviousListener(listener: OnSkipPreviousListener?) {
        mOnPreviousListener = listener ?: OnSkipPreviousListener.Empty
    }

    override fun onVideoResolutionChangedListener(listener: OnVideoResolutionChangedListener?) {
        mVideoResolutionChangedListener = listener ?: OnVideoResolutionChangedListener.Empty
    }

    //Sets a common player listener
    fun setCallbacksListener(listener: PlayerCallbacks?) {
        mVideoPlayerListener = listener ?: PlayerCallbacks.Empty
    }

    override fun setOnMetadataChangeListener(listener: OnMetadataChangeListener?) {
        mOnMetadataChangeListener = listener ?: OnMetadataChangeListener.Empty
    }

    override fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        mOnStateChangedListener = listener ?: OnStateChangedListener.Empty
    }

    fun setOnBufferingChangedListener(listener: OnBufferingChangedListener?) {
        mOnBufferingChangedListener = listener ?: OnBufferingChangedListener.Empty
    }

    override fun setOnErrorListener(listener: OnErrorListener?) {
        mOnErrorListener = listener ?: OnErrorListener.Empty
    }

    /**
     * A listener set after preparation would miss the STATE_READY delivery, so in PREPARED or
     * STARTED it gets the current list at once.
     */
    override fun setOnFetchAvailableQualitiesListener(listener: OnFetchAvailableQualitiesListener?) {
        mOnFetchAvailableQualitiesListener = listener ?: OnFetchAvailableQualitiesListener.Empty
        if (currentState == State.PREPARED || currentState == State.STARTED) {
            mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(getAvailableQualities())
        }
    }

    fun setOnSubtitlesAvailableListener(listener: OnSubtitlesAvailableListener?) {
        mOnSubtitlesAvailableListener = listener ?: OnSubtitlesAvailableListener.Empty
    }

    /**
     * These getters return 0 while there is no player; duration is passed through as ExoPlayer
     * reports it, including C.TIME_UNSET for unknown durations.
     */
    val bufferedPosition: Long
        get() = mExoPlayer?.bufferedPosition ?: 0

    val bitrate: Int
        get() = mExoPlayer?.videoFormat?.bitrate ?: 0

    val duration: Long
        get() = mExoPlayer?.duration ?: 0

    fun setDisplay(holder: PlayerView?) {
        mSimpleExoPlayerView = holder
    }

    val currentState: State
        get() = mCurrentState

    /**
     * Notifies only on a real change, so setting the same state twice fires once. Outside code
     * uses this to enter ADVERT or RESTRICTION, which start, pause and the PREPARING and PREPARED
     * steps then leave in place.
     */
    fun setState(state: State) {
        if (mCurrentState != state) {
            mCurrentState = state
            mOnStateChangedListener.onStateChanged(state)
        }
    }

    /**
     * Reads duration and position inside a coroutine on Dispatchers.Main, so updateTimeInfo runs
     * on the main thread even when called from the timer's background loop; both Long values are
     * narrowed with toInt.
     */
    private fun sendTimeInfoToVideoPanel() {
        mExoPlayer?.let {
            GlobalScope.launch(Dispatchers.Main) {
                mVideoPlayerListener.updateTimeInfo(
                    it.duration.toInt(),
                    it.currentPosition.toInt()
                )
            }
        }
    }

    /**
     * Only a volume of exactly 1f counts as ENABLED; 0f, any other level, or no player reads as
     * MUTED. setVolumeEnabled writes only 1f or 0f.
     */
    val volumeState: VolumeState
        get() = mExoPlayer?.let {
            if (it.volume == 1f) VolumeState.ENABLED
            else VolumeState.MUTED
        } ?: VolumeState.MUTED

    fun getQuality(): Quality? = selectedQuality

    /**
     * Flattens every track of every group of the first video renderer into Quality objects, in
     * group then track order. Returns an empty list before tracks are mapped or when no renderer
     * has the video type.
     */
    fun getAvailableQualities(): List<Quality> {
        val qualities: MutableList<Quality> = ArrayList()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val trackGroupArray = getTrackGroupArray(mappedTrackInfo, C.TRACK_TYPE_VIDEO)

            for (groupIndex in 0 until trackGroupArray.length) {
                val group = trackGroupArray[groupIndex]
                for (trackIndex in 0 until group.length) {
                    val format = group.getFormat(trackIndex)
                    qualities.add(format.toQuality())
                    Loggi.d(TAG, "Quality [$trackIndex]${Format.toLogString(format)}")
                }
            }
        }
        return qualities
    }

    /**
     * Builds one Subtitle per text track, labelled with Format.toLogString and carrying the
     * format's language; tracks failing isValid are logged and left out. This order is the order
     * selectNextSubtitle later cycles through.
     */
    fun getAvailableSubtitles(): List<Subtitle> {
        val subtitles: MutableList<Subtitle> = ArrayList()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val trackGroupArray = getTrackGroupArray(mappedTrackInfo, C.TRACK_TYPE_TEXT)

            for (groupIndex in 0 until trackGroupArray.length) {
                val group = trackGroupArray[groupIndex]
                for (trackIndex in 0 until group.length) {
                    val format = group.getFormat(trackIndex)
                    val subtitle = Subtitle(Format.toLogString(format), format.language)
                    if (subtitle.isValid()) {
                        subtitles.add(subtitle)
                    } else {
                        Loggi.w(TAG, "Caption $subtitle is not valid")
                    }
                }
            }
        }
        return subtitles
    }

    /**
     * Pairs mappedTrackInfo's renderer indices with the player's renderer types and returns the
     * groups of the first renderer of trackType. Returns an empty TrackGroupArray when none
     * matches or the player is null, so callers' loops run zero times.
     */
    private fun getTrackGroupArray(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        trackType: Int
    ): TrackGroupArray {
        var groups = TrackGroupArray()
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (mExoPlayer?.getRendererType(i) == trackType) {
                groups = mappedTrackInfo.getTrackGroups(i)
                break
            }
        }
        return groups
    }

    /**
     * setState(NULL) runs before the listeners are reset, so the state listener still hears the
     * final NULL unless the state already was NULL. Afterwards every listener is Empty and must be
     * set again to receive events.
     */
    fun release() {
        stopTimer()
        mExoPlayer?.stop()
        mExoPlayer?.release()
        setState(State.NULL)
        mExoPlayer = null
        mVideoPlayerListener = PlayerCallbacks.Empty
        mOnMetadataChangeListener = OnMetadataChangeListener.Empty
        mOnStateChangedListener = OnStateChangedListener.Empty
        mOnVolumeChangedListener = OnVolumeChangedListener.Empty
        mOnBufferingChangedListener = OnBufferingChangedListener.Empty
        mOnFetchAvailableQualitiesListener = OnFetchAvailableQualitiesListener.Empty
        mOnSubtitlesAvailableListener = OnSubtitlesAvailableListener.Empty
        mOnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
        internalOnSubtitlesChangedListener = OnSubtitlesChangeListener.Empty
        mOnDurationChangeListener = OnDurationChangeListener.Empty
        mOnErrorListener = OnErrorListener.Empty
        mOnQualityChangeListener = OnQualityChangeListener.Empty
        mOnSeekingListener = OnSeekingListener.Empty
        mOnNextListener = OnSkipNextListener.Empty
        mOnPreviousListener = OnSkipPreviousListener.Empty
        mVideoResolutionChangedListener = OnVideoResolutionChangedListener.Empty
        mOnTimeUpdateListener = OnTimeUpdateListener.Empty
    }

    /**
     * A held advert-time error is reported here in place of starting; start returns after
     * processError and leaves playWhenReady untouched.
     */
    fun start() {
        try {
            errorWhenAdvert?.let {
                processError(it)
                errorWhenAdvert = null

                return
            }
            mExoPlayer?.playWhenReady = true
            val playerState = mExoPlayer?.playbackState
            // Read before setState changes the state, so a resume from PAUSED is told apart from a
            // first start.
            val isResumed = currentState == State.PAUSED
            // ADVERT and RESTRICTION are kept; only other states become STARTED, while the timer
            // and callbacks still run.
            if (currentState != State.ADVERT && currentState != State.RESTRICTION) {
                setState(State.STARTED)
            }
            startTimer()
            if (isResumed) {
                mVideoPlayerListener.onResume()
            } else {
                mVideoPlayerListener.onStarted()
            }
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Stops the once-a-second time updates before clearing playWhenReady; ADVERT and RESTRICTION
     * stay as they are, but onPause is sent in every case.
     */
    fun pause() {
        try {
            stopTimer()
            mExoPlayer?.playWhenReady = false
            val playerState = mExoPlayer?.playbackState
            if (currentState != State.ADVERT && currentState != State.RESTRICTION) {
                setState(State.PAUSED)
            }
            mVideoPlayerListener.onPause()
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Seeks within the given window, signals onSeeking(true), repeats onPause or onStarted
     * according to the current state, and pushes a time update so the panel shows the target
     * without waiting for the timer.
     */
    fun seekTo(position: PlaybackPosition) {
        try {
            mExoPlayer?.seekTo(position.windowIndex, position.positionMs)
            mOnSeekingListener.onSeeking(true)
            if (currentState == State.PAUSED) {
                mVideoPlayerListener.onPause()
            } else {
                mVideoPlayerListener.onStarted()
            }
            sendTimeInfoToVideoPanel()
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Unlike release, the player instance and listeners are kept, so a later prepareVideo can
     * reuse the same player.
     */
    fun stop() {
        try {
            stopTimer()
            mExoPlayer?.stop()
            setState(State.STOPPED)
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * The same enabled flag goes to both onMute and onVolumeChanged.
     */
    fun setVolumeEnabled(enabled: Boolean) {
        try {
            mExoPlayer?.volume = if (enabled) 1f else 0f
            mVideoPlayerListener.onMute(enabled)
            mOnVolumeChangedListener.onVolumeChanged(enabled)
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }


    /**
     * Switches current content quality to one exposed by [getAvailableQualities].
     *
     * @param quality - required quality, null to remove manual quality set
     * @return false if the required quality is not available
     */
    fun setQuality(quality: Quality?): Boolean {
        // An unavailable quality does not stop playback: the override is dropped, listeners get
        // null and adaptive selection is restored before returning false. Membership uses
        // contains, so it depends on Quality's equals.
        if (quality != null) {
            val availableQualities = getAvailableQualities()
            if (!availableQualities.contains(quality)) {
                selectedQuality = null
                mOnQualityChangeListener.onQualityChange(selectedQuality)
                changeContentQuality()
                return false
            }
            selectedQuality = quality
        } else {
            selectedQuality = null
        }
        mOnQualityChangeListener.onQualityChange(selectedQuality)
        changeContentQuality()
        return true
    }

    fun isBufferingActive(): Boolean {
        return isBuffering
    }

    /**
     * If the chosen quality is no longer among the available tracks, it calls setQuality(null),
     * which notifies listeners and re-enters here with null, ending in setAutoQuality; the
     * recursion stops after one level.
     */
    fun changeContentQuality() {
        if (selectedQuality == null) {
            setAutoQuality()
        } else {
            for (quality in getAvailableQualities()) {
                if (selectedQuality != null && selectedQuality == quality) {
                    setManualQuality()
                    return
                }
            }
            setQuality(null)
        }
    }

    /**
     * The override need not be the exact chosen format: getTrackIndex picks a track by bitrate
     * band, and the override is set with trackIndex.groupIndex as first argument against the video
     * groups. Nothing changes if tracks are unmapped or no track is found.
     */
    private fun setManualQuality() {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val trackGroups = getTrackGroupArray(mappedTrackInfo, C.TRACK_TYPE_VIDEO)
            val trackIndex = getTrackIndex(trackGroups)
            if (trackIndex != null && (trackIndex.isGroupFound() && trackIndex.isTrackFound())) {
                Loggi.e(TAG, "Switched to=" + trackIndex.getBitrateKbs())
                val selection = DefaultTrackSelector.SelectionOverride(trackIndex.groupIndex, trackIndex.trackIndex)
                val parameters = trackSelector.buildUponParameters()
                    .setSelectionOverride(trackIndex.groupIndex, trackGroups, selection)
                trackSelector.setParameters(parameters)
            }
        }
    }

    /**
     * Removes every selection override so adaptive selection chooses freely again, still bounded
     * by the max video bitrate set in prepareVideo.
     */
    private fun setAutoQuality() {
        val parameters = trackSelector.buildUponParameters()
            .clearSelectionOverrides()
        trackSelector.setParameters(parameters)
    }

    fun setInternalOnSubtitlesChangedListener(listener: OnSubtitlesChangeListener?) {
        internalOnSubtitlesChangedListener = listener ?: OnSubtitlesChangeListener.Empty
    }

    /**
     * Lists each track of the first group as TrackIndex(0, i, bitrate) and sorts ascending by
     * getBitrateKbs. A selected bitrate at or below 614400 returns the lowest entry, one above
     * 1228800 the highest, and anything between goes to getNormalQualityFromList. Expects at least
     * one group, since index 0 is read unconditionally.
     */
    private fun getTrackIndex(rendererTrackGroups: TrackGroupArray): TrackIndex? {
        val sortedVideoBitrates: MutableList<TrackIndex> = ArrayList()
        run {
            var i = 0
            val rendererTrackGroup = rendererTrackGroups[0]
            while (i < rendererTrackGroup.length) {
                val format = rendererTrackGroup.getFormat(i)
                sortedVideoBitrates.add(TrackIndex(0, i, format.bitrate.toLong()))
                i++
            }
        }
        sortedVideoBitrates.sortWith { t1, t2 -> t1.getBitrateKbs() - t2.getBitrateKbs() }
        // Example with tracks at 400000, 900000 and 2500000: a selected 500000 gives the 400000
        // track, 3000000 gives 2500000, and 1000000 gives 900000. A selectedQuality without a
        // bitrate also goes to the middle-band search.
        selectedQuality?.bitrate?.let { bitrate ->
            if (bitrate <= 614400) {
                return if (sortedVideoBitrates.size > 0) sortedVideoBitrates[0] else null
            } else if (selectedQuality?.bitrate!! > 1228800) {
                return if (sortedVideoBitrates.size > 0) sortedVideoBitrates[sortedVideoBitrates.size - 1] else null
            }
        }
        return getNormalQualityFromList(sortedVideoBitrates)
    }

    /**
     * Returns the first entry above 614400 and at most 1228800; the list is sorted ascending, so
     * that is the lowest bitrate in the band. With none in the band it returns the lowest track,
     * and null for an empty list.
     */
    private fun getNormalQualityFromList(indexList: List<TrackIndex>): TrackIndex? {
        // prefer a track from the middle bitrate range
        for (trackIndex: TrackIndex in indexList) {
            if (trackIndex.bitrate > 614400L
                && trackIndex.bitrate <= 1228800L
            ) {
                return trackIndex
            }
        }
        return if (indexList.isNotEmpty()) indexList[0] else null
    }

    /**
     * Builds the player on the first call, when needNewPlayerInstance is true, or after release;
     * otherwise the existing player, track selector and event logger are reused and only a new
     * media source is attached. setDisplay should come first, since the view is bound only when a
     * new player is created.
     */
    fun prepareVideo(
        context: Context,
        needNewPlayerInstance: Boolean, sourceInfo: SourceInfo, drmInfo: DrmInfo?,
        loadControlsProperties: LoadControlsProperties
    ) {
        // Rebuilt on every call; the data source factories below use this meter, while a reused
        // player keeps the meter it was built with.
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val userAgent: String =
            if (mExternalUserAgent.isEmpty()) Util.getUserAgent(
                context,
                context.getString(R.string.app_name)
            )
            else mExternalUserAgent
        if (mExoPlayer == null || needNewPlayerInstance) {
            // Releases the previous instance before it is replaced.
            mExoPlayer?.release()
            val trackSelectionFactory = getAdaptiveTrackSelector()

            trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

            // Caps adaptive selection at sourceInfo.initialBitrate; quality methods later only add
            // or clear overrides on top of this cap.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setMaxVideoBitrate(sourceInfo.initialBitrate)
            )

            eventLogger = EventLogger(trackSelector)

            // With extension renderers off, only ExoPlayer's default renderers are created.
            val renderersFactory = DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)

            val loadControl = initLoadControl(loadControlsProperties)

            mExoPlayer =
                SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter)
                    .build()

            // Reset unconditionally for the fresh player, even from ADVERT or RESTRICTION.
            setState(State.NULL)
            mExoPlayer?.addListener(object : Player.Listener {
                // Timestamp is window start time plus playback position; for example,
                // windowStartTimeMs 1000000 and position 5000 give 1005000.
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    val timestamp = timeline.getWindow(
                        currentWindowIndex,
                        Timeline.Window()
                    ).windowStartTimeMs + currentPosition
                    mOnMetadataChangeListener.onMetadataChanged(timestamp)
                    mVideoPlayerListener.onTimeLineChanged(timestamp)
                }

                // Buffering is reported as true only outside preparation; once it was reported,
                // the next callback that is not buffering outside preparation reports false.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_BUFFERING && !isPreparing) {
                        isBuffering = true
                        mOnBufferingChangedListener.onBufferingChanged(isBuffering)
                    } else if (isBuffering) {
                        isBuffering = false
                        mOnBufferingChangedListener.onBufferingChanged(isBuffering)
                    }
                    when (playbackState) {
                        // Runs once per preparation: isPreparing is cleared first, then duration,
                        // qualities and subtitles are pushed and subtitles set up, because only
                        // now does the track selector hold mapped track info.
                        Player.STATE_READY -> if (isPreparing) {
                            isPreparing = false
                            if (mCurrentState != State.ADVERT && mCurrentState != State.RESTRICTION) {
                                setState(State.PREPARED)
                            }

                            mVideoPlayerListener.onPrepared()
                            mOnDurationChangeListener.onDurationChange(duration)
                            mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(
                                getAvailableQualities()
                            )
                            val availableCaptions = getAvailableSubtitles()
                            mOnSubtitlesAvailableListener.onSubtitlesAvailable(availableCaptions)
                            mVideoPlayerListener.onSubtitlesReceived(!availableCaptions.isEmpty())

                            setUpSubtitles(availableCaptions)
                        }
                    }
                    // At the end of media the state and timer stop, and one last time update is
                    // sent so the panel shows the end position.
                    if (playbackState == Player.STATE_ENDED) {
                        setState(State.PLAYBACK_COMPLETED)
                        stopTimer()
                        sendTimeInfoToVideoPanel()
                        mVideoPlayerListener.onPlaybackComplete()
                    }
                }

                // Errors during adverts are held in errorWhenAdvert and surface on the next start;
                // a later advert error replaces an earlier one.
                override fun onPlayerError(error: ExoPlaybackException) {
                    if (currentState == State.ADVERT) {
                        errorWhenAdvert = error
                    } else {
                        processError(error)
                    }
                }

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    mVideoResolutionChangedListener.onVideoResolutionChanged(
                        videoSize.width,
                        videoSize.height
                    )
                }
            })

            mExoPlayer?.addListener(eventLogger)
            mExoPlayer?.playWhenReady = false

            // The view is bound only here, so a view set after the player exists stays unbound
            // until a new instance is built. Subtitles ignore embedded font sizes and use 16sp.
            mSimpleExoPlayerView?.apply {
                player = mExoPlayer
                subtitleView?.setApplyEmbeddedFontSizes(false)
                subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
        //---------------------------build new mediaSource and set it to player---------------
        val videoUrl = Uri.parse(sourceInfo.videoUrl)
        // When non-empty, this result takes precedence over the URL's own extension in
        // buildMediaSource.
        val type = StringUtils.convertVideoTypeToExtension(sourceInfo.videoType)
        val drmSessionManager: DrmSessionManager?

        drmSessionManager = if (drmInfo != null) getDrmSessionManager(drmInfo, userAgent)
        else null
        // A null drmSessionManager (no drmInfo, API below 19, or unsupported scheme) yields a
        // source without DRM.
        val mediaSource = buildMediaSource(userAgent, videoUrl, type, drmSessionManager)
            .apply {
                addEventListener(Handler(Looper.getMainLooper()), eventLogger)

            }
        currentMediaSource = mediaSource
        // Set before prepare so the first STATE_READY runs the prepared sequence and early
        // buffering is not reported.
        isPreparing = true

        if (currentState != State.ADVERT && mCurrentState != State.RESTRICTION) {
            setState(State.PREPARING)
        }
        mVideoPlayerListener.onPreparing()
        mExoPlayer?.setMediaSource(currentMediaSource)
        mExoPlayer?.prepare()
    }

    /**
     * Returns null below API 19 and when the device lacks the scheme's DRM;
     * UnsupportedDrmException is logged, not thrown.
     */
    private fun getDrmSessionManager(drmInfo: DrmInfo, userAgent: String): DrmSessionManager? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null
        }
        var drmSessionManager: DrmSessionManager? = null
        val drmLicenseUrl = drmInfo.drmLicenseUrl
        val keyRequestPropertiesArray = drmInfo.drmKeyRequestProperties
        try {
            drmSessionManager =
                buildDrmSessionManagerV18(
                    DrmUtils.getDrmUuid(drmInfo.drmScheme),
                    drmLicenseUrl, keyRequestPropertiesArray, userAgent
                )
        } catch (e: UnsupportedDrmException) {
            Loggi.e("UnsupportedDrmException: ", e)
        }
        return drmSessionManager
    }

    /**
     * License requests go over HTTP with the same user agent and bandwidth meter as media.
     * keyRequestPropertiesArray holds alternating names and values; the loop stops at size - 1, so
     * an unpaired last entry is ignored, e.g. ["a", "1", "b"] sets only a=1.
     */
    @Throws(UnsupportedDrmException::class)
    private fun buildDrmSessionManagerV18(
        uuid: UUID,
        licenseUrl: String?, keyRequestPropertiesArray: Array<String>?,
        userAgent: String
    ): DrmSessionManager {
        val httpDataSourceFactory =
            DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setTransferListener(bandwidthMeter)
        val drmCallback =
            HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory)
        if (keyRequestPropertiesArray != null) {
            var i = 0
            while (i < keyRequestPropertiesArray.size - 1) {
                drmCallback.setKeyRequestProperty(
                    keyRequestPropertiesArray[i],
                    keyRequestPropertiesArray[i + 1]
                )
                i += 2
            }
        }
        // FrameworkMediaDrm.newInstance may throw UnsupportedDrmException, which reaches
        // getDrmSessionManager's catch.
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(
                uuid,
                ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(uuid))
            ).build(drmCallback)
    }


    /**
     * Arguments in order: 10 s buffered before switching up, 25 s maximum before switching down,
     * 25 s retained after discarding, 70% of measured bandwidth usable, and a 0.75 buffered
     * fraction to the live edge for switching up.
     */
    private fun getAdaptiveTrackSelector(): AdaptiveTrackSelection.Factory {
        return AdaptiveTrackSelection.Factory(
            10000,
            25000,
            25000,
            0.7f,
            0.75f,
            Clock.DEFAULT
        )
    }

    /**
     * Other errors stop the timer, move to ERROR and reach both onError callbacks; PlayerError
     * takes the error type, or 1000 when error is null, and the cause's message or an empty
     * string.
     */
    private fun processError(error: ExoPlaybackException?) {
        // restart playback when it has fallen behind the live window
        if (error?.cause is BehindLiveWindowException) {
            startAfterBehindLiveException()
            return
        }
        stopTimer()
        setState(State.ERROR)
        mVideoPlayerListener.onError(error)
        lastError = PlayerError(error?.type ?: 1000, error?.cause?.message ?: "")
        mOnErrorListener.onError(lastError)
    }

    /**
     * Disables the first text renderer that has track groups, clears its overrides and reports
     * subtitles off to all three subtitle listeners. Returns false without notifying when tracks
     * are unmapped or no such renderer exists.
     */
    fun disableSubtitles(): Boolean {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                if (trackGroups.isEmpty) {
                    continue
                }
                mExoPlayer?.let {
                    if (it.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                        trackSelector.setParameters(
                            trackSelector.buildUponParameters()
                                .setRendererDisabled(rendererIndex, true)
                                .clearSelectionOverrides(rendererIndex)
                                .build()
                        )
                        mOnSubtitlesChangeListener.onSubtitlesChange(false)
                        internalOnSubtitlesChangedListener.onSubtitlesChange(false)
                        mVideoPlayerListener.onSubtitlesChanged(null)
                        selectedSubtitle = null
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Null or invalid subtitles return false at once. Otherwise the first text renderer with
     * groups is re-enabled with subtitles.label as preferred text language, leaving the exact
     * track to DefaultTrackSelector.
     */
    fun enableSubtitles(subtitles: Subtitle?): Boolean {
        if (subtitles?.isValid() == true) {
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    if (trackGroups.isEmpty) {
                        continue
                    }
                    if (mExoPlayer?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                        trackSelector.setParameters(
                            trackSelector.buildUponParameters()
                                .setRendererDisabled(rendererIndex, false)
                                .setPreferredTextLanguage(subtitles.label)
                                .clearSelectionOverrides(rendererIndex)
                                .build()
                        )
                        mOnSubtitlesChangeListener.onSubtitlesChange(true)
                        internalOnSubtitlesChangedListener.onSubtitlesChange(true)
                        mVideoPlayerListener.onSubtitlesChanged(subtitles)
                        selectedSubtitle = subtitles

                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Cycles through each subtitle, then off. Example with queue [A, B]: first call enables A,
     * second B, third finds it empty, refills [A, B] and disables, fourth enables A again. A
     * subtitle that fails to enable is still consumed.
     */
    fun selectNextSubtitle() {
        subtitlesQueue.poll()?.let { enableSubtitles(it) } ?: run {
            subtitlesQueue.addAll(getAvailableSubtitles())
            disableSubtitles()
        }
    }

    /**
     * Silent counterpart of disableSubtitles for the first preparation: no listener is called and
     * every text renderer with groups is disabled. If tracks are unmapped it returns before
     * clearing isFirstInit, so the next preparation tries again.
     */
    private fun disableSubtitlesOnInit() {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.isEmpty) {
                continue
            }
            mExoPlayer?.let {
                if (it.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                            .setRendererDisabled(rendererIndex, true)
                            .clearSelectionOverrides(rendererIndex)
                            .build()
                    )
                    selectedSubtitle = null
                }
            }
        }
        isFirstInit = false
    }

    /**
     * Refills the cycle; if a subtitle was chosen before, it polls until that one is found, so the
     * cycle continues after it, and re-enables it on the new tracks. Example: [A, B, C] with B
     * selected leaves [C] queued. A missing old choice empties the queue, so the next
     * selectNextSubtitle refills and turns subtitles off.
     */
    private fun setUpSubtitles(availableCaptions: List<Subtitle>) {
        if (isFirstInit) {
            disableSubtitlesOnInit()
        }
        subtitlesQueue.clear()
        subtitlesQueue.addAll(availableCaptions)
        selectedSubtitle?.let { selectedCaption ->
            if (!availableCaptions.isEmpty()) {
                while (!subtitlesQueue.isEmpty()) {
                    if (selectedCaption == subtitlesQueue.poll()) {
                        enableSubtitles(selectedCaption)
                        break
                    }
                }
            }
        }
    }

    /**
     * The content type comes from the override extension when given, prefixed with a dot (e.g.
     * "m3u8" becomes ".m3u8", i.e. HLS), and otherwise from the URI. DRM is attached only to DASH
     * sources; other types such as SmoothStreaming throw IllegalStateException, which prepareVideo
     * does not catch.
     */
    fun buildMediaSource(
        userAgent: String, uri: Uri, overrideExtension: String?,
        drmSessionManager: DrmSessionManager?
    ): MediaSource {
        val type =
            if (TextUtils.isEmpty(overrideExtension)) Util.inferContentType(uri) else Util.inferContentType(
                ".$overrideExtension"
            )

        val mediaDataSourceFactory = buildDataSourceFactory(userAgent, bandwidthMeter)
        return when (type) {
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                mediaDataSourceFactory
            ).apply {
                drmSessionManager?.let {
                    setDrmSessionManager(it)
                }
            }
                .createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_HLS -> HlsMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Enters PREPARING regardless of ADVERT or RESTRICTION and sets isPreparing so the next
     * STATE_READY repeats the prepared sequence. It hands the stored source back with
     * resetPosition true, so playback restarts from the default position; playWhenReady is left as
     * it was.
     */
    private fun startAfterBehindLiveException() {
        stopTimer()
        isPreparing = true
        setState(State.PREPARING)
        mVideoPlayerListener.onPreparing()
        mExoPlayer?.seekTo(-1L)
        mExoPlayer?.setMediaSource(currentMediaSource, true)
        mExoPlayer?.prepare()
    }

    /**
     * Three modes: library defaults with no properties; a fixed short buffer when properties are
     * invalid (4 s min, 5 s max, 1.5 s to start, 3 s after rebuffer); otherwise the caller's
     * values, with time thresholds taking priority over size.
     */
    private fun initLoadControl(loadControlsProperties: LoadControlsProperties): DefaultLoadControl {
        return if (loadControlsProperties.hasNoProperties()) {
            Loggi.w(TAG, "Create DEFAULT load control settings")
            DefaultLoadControl()
        } else if (!loadControlsProperties.isValid()) {
            Loggi.w(TAG, "Create MINIMUM buffering time load control settings")
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    4000,
                    5000,
                    1500,
                    3000
                )
                .build()
        } else {
            Loggi.w(TAG, "Create CUSTOM buffering time load control settings: $loadControlsProperties")
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    loadControlsProperties.minBufferMs,
                    loadControlsProperties.maxBufferMs,
                    loadControlsProperties.bufferForPlaybackMs,
                    loadControlsProperties.bufferForPlaybackAfterRebufferMs
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        }
    }

    /**
     * DefaultDataSourceFactory wraps the HTTP factory and also serves non-HTTP URIs such as local
     * files and assets.
     */
    private fun buildDataSourceFactory(
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter
    ): DataSource.Factory {
        val context = ValvoroSDK.getInstance()

        val httpDataSourceFactory =
            buildHttpDataSourceFactory(userAgent, bandwidthMeter)

        // Requires an initialized ValvoroSDK instance. A null instance throws here.
        return DefaultDataSourceFactory(context!!, bandwidthMeter, httpDataSourceFactory)
    }

    /**
     * Sets the library's default connect and read timeouts explicitly; the bandwidth meter
     * observes every transfer.
     */
    private fun buildHttpDataSourceFactory(
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter
    ): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            .setTransferListener(bandwidthMeter)
            .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
            .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS)
    }

    /**
     * The loop runs on GlobalScope's default dispatcher, so onTimeUpdate is called off the main
     * thread while updateTimeInfo is posted to main; it ticks every 1000 ms until stopTimer
     * cancels it.
     */
    private fun startTimer() {
        if (!isTimerStarted) {
            isTimerStarted = true
            mTimer = GlobalScope.launch {
                while (isActive) {
                    sendTimeInfoToVideoPanel()
                    mOnTimeUpdateListener.onTimeUpdate(TimeUtils.getUTCdatetimeAsDate())
                    delay(1000)
                }
            }
        }
    }

    private fun stopTimer() {
        if (isTimerStarted) {
            isTimerStarted = false
            mTimer?.cancel()
        }
    }

    /**
     * Player exceptions are logged and turned into 0, the same as having no player.
     */
    val currentPosition: Long
        get() {
            return mExoPlayer?.let {
                try {
                    it.currentPosition
                } catch (e: Exception) {
                    Loggi.e(TAG, e.message)

                    0
                }
            } ?: 0
        }

    val currentWindowIndex: Int
        get() {
            return mExoPlayer?.let {
                try {
                    it.currentWindowIndex
                } catch (e: Exception) {
                    Loggi.e(TAG, e.message)

                    0
                }
            } ?: 0
        }

    /**
     * Takes a Player.REPEAT_MODE_* value; does nothing before the player exists.
     */
    fun setPlayerRepeatable(repeatableMode: Int) {
        mExoPlayer?.repeatMode = repeatableMode
    }

    enum class ErrorCode {
        ADVERT,
        MAIN_VIDEO,
        NETWORK,
        LIVE_STREAM,
        REMOTE_CONFIG
    }

    /**
     * ADVERT and RESTRICTION are entered only through setState from outside; start, pause and the
     * prepare steps keep them, while stop, errors, completion, player recreation and the
     * behind-live restart replace them.
     */
    enum class State {
        NULL,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        ERROR,
        ADVERT,
        RESTRICTION
    }

    /**
     * Each listener interface has an Empty no-op object, which the setters and release use in
     * place of null.
     */
    interface OnMetadataChangeListener {

        fun onMetadataChanged(timestamp: Long)

        object Empty : OnMetadataChangeListener {

            override fun onMetadataChanged(timestamp: Long) {

                // Nothing to do yet
            }
        }
    }

    fun interface OnStateChangedListener {

        fun onStateChanged(state: State)

        object Empty : OnStateChangedListener {

            override fun onStateChanged(state: State) {

                // Nothing to do yet
            }
        }
    }

    interface OnVolumeChangedListener {

        fun onVolumeChanged(isVolumeActive: Boolean)

        object Empty : OnVolumeChangedListener {

            override fun onVolumeChanged(isVolumeActive: Boolean) {

                // Nothing to do yet
            }
        }
    }

    interface OnBufferingChangedListener {

        fun onBufferingChanged(started: Boolean)

        object Empty : OnBufferingChangedListener {

            override fun onBufferingChanged(started: Boolean) {

                // Nothing to do yet
            }
        }
    }

    interface OnTimeUpdateListener {

        fun onTimeUpdate(timestamp: Date?)

        object Empty : OnTimeUpdateListener {

            override fun onTimeUpdate(timestamp: Date?) {

                // Nothing to do yet
            }
        }
    }

    interface OnDurationChangeListener {

        fun onDurationChange(duration: Long)

        object Empty : OnDurationChangeListener {

            override fun onDurationChange(duration: Long) {

                // Nothing to do yet
            }
        }
    }

    interface OnSeekingListener {

        fun onSeeking(seeking: Boolean)

        object Empty : OnSeekingListener {

            override fun onSeeking(seeking: Boolean) {

                // Nothing to do yet
            }
        }
    }

    fun interface OnErrorListener {

        fun onError(error: PlayerError?)

        object Empty : OnErrorListener {

            override fun onError(error: PlayerError?) {

                // Nothing to do yet
            }
        }
    }

    interface OnQualityChangeListener {

        fun onQualityChange(newQuality: Quality?)

        object Empty : OnQualityChangeListener {

            override fun onQualityChange(newQuality: Quality?) {

                // Nothing to do yet
            }
        }
    }

    fun interface OnFetchAvailableQualitiesListener {

        fun onFetchAvailableQualities(qualities: List<Quality>)

        object Empty : OnFetchAvailableQualitiesListener {

            override fun onFetchAvailableQualities(qualities: List<Quality>) {

                // Nothing to do yet
            }
        }
    }

    interface OnSubtitlesChangeListener {

        fun onSubtitlesChange(isSubtitlesShowing: Boolean)

        object Empty : OnSubtitlesChangeListener {

            override fun onSubtitlesChange(isSubtitlesShowing: Boolean) {

                // Nothing to do yet
            }
        }
    }

    interface OnSubtitlesAvailableListener {

        fun onSubtitlesAvailable(subtitles: List<Subtitle>)

        object Empty : OnSubtitlesAvailableListener {

            override fun onSubtitlesAvailable(subtitles: List<Subtitle>) {

                // Nothing to do yet
            }
        }
    }

    /**
     * Declares no methods; the Empty object fills the field when null is passed.
     */
    interface OnSkipNextListener {

        object Empty : OnSkipNextListener
    }

    interface OnSkipPreviousListener {

        object Empty : OnSkipPreviousListener
    }

    fun interface OnVideoResolutionChangedListener {

        fun onVideoResolutionChanged(width: Int, height: Int)

        object Empty : OnVideoResolutionChangedListener {

            override fun onVideoResolutionChanged(width: Int, height: Int) {
                // Nothing to do yet
            }
        }
    }
}
