/*
 * Base class for players that run on the device, built on PlayerDelegate. Subclasses supply the
 * video size, the buffering, playing and seeking states, opening a PlaybackData, zoom, analytics
 * and bitrate updates. The optional analytics, counters and settings collaborators are only held
 * here, for subclasses to use.
 */
package com.galvarix.megafon.tv.refactored.player

import android.content.Context
import android.content.res.Configuration
import android.support.v4.media.session.MediaSessionCompat
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.analytics.PlayerCounters
import com.galvarix.megafon.tv.analytics.ScrobblingHelperV2
import com.galvarix.megafon.tv.analytics.youbora.YouboraAnalyticsInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode

abstract class LocalPlayerDelegate(
    context: Context,
    sessionCallback: MediaSessionCompat.Callback,
    audioFocusListener: ((focusChange: Int) -> Unit)?,
    volumeHelper: VolumeHelper?,
    val playerEventListener: PlayerEventListener,
    val scrobblingHelper: ScrobblingHelperV2?,
    val playbackAnalytics: PlaybackAnalytics?,
    val playerCounters: PlayerCounters?,
    val backgroundPlaybackSettingsProvider: BackgroundPlaybackSettingsProvider?
) : PlayerDelegate(context, sessionCallback, audioFocusListener, volumeHelper) {

    /**
     * Null when no size is known; the first value of the pair is used as width and the second as
     * height by ParentalRatingHelper.
     */
    abstract val videoSize: Pair<Int, Int>?
    abstract val isBuffering: Boolean
    abstract val isPlaying: Boolean
    abstract val isSeeking: Boolean
    abstract fun open(data: PlaybackData)

    /**
     * Returns false when no settings provider was given.
     */
    fun shouldPlayBackground() = backgroundPlaybackSettingsProvider?.shouldPlayBackground() ?: false

    /**
     * Starts as null, and subclasses or callers can change it.
     */
    var currentDrm: DrmMode? = null

    abstract fun setZoomEnabled(enabled: Boolean)

    /**
     * Does nothing by default; subclasses override it to react to configuration changes.
     */
    open fun onConfigChanged(newConfig: Configuration) {
    }

    abstract fun updateYouboraAnalyticsInfo(youboraData: YouboraAnalyticsInfo)

    abstract fun updateBitrate(bitrate: Int, position: Long?)

    abstract fun reportTestError()
}
