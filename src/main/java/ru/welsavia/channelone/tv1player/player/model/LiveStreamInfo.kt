package ru.welsavia.channelone.tv1player.player.model

/**
 * A resolved stream list: URLs per format, the ad URLs and the time deltas in milliseconds.
 */
data class LiveStreamInfo(
    val country: String,
    val geo: String,
    val hlsUrls: List<String>,
    val mpdUrls: List<String>,
    val mpdpUrls: List<String>,
    val preRollUrls: List<String>,
    val pauseRollUrls: List<String>,
    val midRollUrls: List<String>,
    val hlsTimeStampDelta: Long,
    val dashTimeStampDelta: Long,
    val clientTimezoneDelta: Long
)
