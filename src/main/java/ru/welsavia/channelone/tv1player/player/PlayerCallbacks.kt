/*
 * Covers preparation, start, pause and resume, completion and errors, the timeline and time info,
 * mute, and subtitles.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Subtitle

/**
 * VideoPlayer's events for its presenter.
 */
interface PlayerCallbacks {

    fun onPreparing()

    fun onPrepared()

    fun onStarted()

    fun onResume()

    fun onPause()

    fun onPlaybackComplete()

    /**
     * ex is nullable, so an error can arrive without a cause.
     */
    fun onError(ex: Exception?)

    fun onTimeLineChanged(time: Long)

    fun updateTimeInfo(duration: Int, currentPosition: Int)

    fun onMute(isMuted: Boolean)

    fun onSubtitlesReceived(isSubtitlesReceived: Boolean)

    /**
     * subtitle is nullable, so a change can report that no subtitle is set.
     */
    fun onSubtitlesChanged(subtitle: Subtitle?)

    /**
     * A listener whose every callback does nothing, for use where no presenter is attached.
     */
    object Empty : PlayerCallbacks {
        override fun onPreparing() {}
        override fun onPrepared() {}
        override fun onStarted() {}
        override fun onResume() {}
        override fun onPause() {}
        override fun onPlaybackComplete() {}
        override fun onError(ex: Exception?) {}
        override fun onTimeLineChanged(time: Long) {}
        override fun updateTimeInfo(duration: Int, currentPosition: Int) {}
        override fun onMute(isMuted: Boolean) {}
        override fun onSubtitlesReceived(isSubtitlesReceived: Boolean) {}
        override fun onSubtitlesChanged(subtitle: Subtitle?) {}
    }
}
