package ru.welsavia.channelone.tv1player.util

/**
 * Where playback should start: a window and a position in it. The empty position (-1, -1) means
 * the source's default position.
 */
data class PlaybackPosition(val windowIndex: Int, val positionMs: Long) {

    fun isEmpty() = windowIndex < 0 && positionMs < 0

    companion object {
        @JvmStatic
        fun getEmptyPlaybackPosition() = PlaybackPosition(-1, -1L)
    }
}
