/*
 * Holds one playable stream URL with its video type, time deltas and initial bitrate.
 */
package ru.welsavia.channelone.tv1player.player.model

data class SourceInfo(
    val videoType: VideoType,
    val videoUrl: String,
    val timestampDelta: Long,
    val timeZoneDelta: Long,
    val initialBitrate: Int
)
