/*
 * Attached as both a player listener and a media source listener, it writes to Loggi under its own
 * tag. It logs the numeric playback state, the renderer count of the current track mapping, and
 * each failed load with its URI and exception.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import java.io.IOException

/**
 * Logs the player's state changes, the selected tracks and the media loads that fail.
 */
class EventLogger(private val trackSelector: MappingTrackSelector) : Player.Listener, MediaSourceEventListener {

    override fun onPlaybackStateChanged(state: Int) {
        Loggi.d(TAG, "state [$state]")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // Logs 0 when the selector has no mapped track info yet.
        Loggi.d(TAG, "tracks [${trackSelector.currentMappedTrackInfo?.rendererCount ?: 0} renderers]")
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Logged whether or not the load was cancelled.
        Loggi.e("$TAG load error ${loadEventInfo.uri}", error)
    }

    companion object {
        private const val TAG = "EventLogger"
    }
}
