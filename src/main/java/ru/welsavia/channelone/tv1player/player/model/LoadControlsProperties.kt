package ru.welsavia.channelone.tv1player.player.model

/**
 * Buffer durations in milliseconds from the remote config; -1 marks a value the config lacks.
 */
data class LoadControlsProperties(
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int
) {

    fun hasNoProperties() =
        minBufferMs < 0 && maxBufferMs < 0 && bufferForPlaybackMs < 0 && bufferForPlaybackAfterRebufferMs < 0

    /**
     * The order the load control needs: both playback buffers within the minimum, the minimum
     * within the maximum.
     */
    fun isValid() = bufferForPlaybackMs >= 0 && bufferForPlaybackAfterRebufferMs >= 0 &&
            bufferForPlaybackMs <= minBufferMs && bufferForPlaybackAfterRebufferMs <= minBufferMs &&
            minBufferMs <= maxBufferMs

    companion object {
        @JvmStatic
        fun createNoPropertiesLoadControl() = LoadControlsProperties(-1, -1, -1, -1)
    }
}
