/*
 * The callbacks cover user clicks, main video progress, stream availability, blackouts, quality
 * choice and ad slots.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Quality

/**
 * What ValvoroTVPlayer reports to the screen that hosts it.
 */
interface CompletionCallbacks {

    fun onFirstPlayOrAdTracked()

    fun onPlayClick()

    fun onPauseClick()

    fun onStartMainVideo()

    fun onMute(mute: Boolean)

    fun onMainVideoPlaybackCompleted()

    fun onMainVideoPlaybackError()

    fun onTimeLineChanged(timestamp: Long, timeZoneDelta: Long)

    fun onQualityClick()

    fun onSubtitlesClick()

    /**
     * qualities holds the choices to offer in the quality control.
     */
    fun showQualityControl(qualities: List<Quality>)

    /**
     * showProgressBar tells the host whether to keep a progress bar on screen while the stream is
     * disabled.
     */
    fun onStreamPlayerDisabled(showProgressBar: Boolean)

    fun onStreamPlayerEnabled()

    fun onBlackoutStart(isDefaultBlackout: Boolean)

    fun onBlackoutFinish(isDefaultBlackout: Boolean)

    fun onTryToShowPreRoll()
}
