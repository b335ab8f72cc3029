package ru.welsavia.channelone.tv1player.mappers

import com.google.android.exoplayer2.Format
import ru.welsavia.channelone.tv1player.entities.Quality

/**
 * Sorts a video format into the quality bands VideoPlayer selects by: up to 614400 bps Low, above
 * 1228800 High, Middle between.
 */
fun Format.toQuality(): Quality = when {
    bitrate <= 614400 -> Quality.Low(height, width, bitrate)
    bitrate > 1228800 -> Quality.High(height, width, bitrate)
    else -> Quality.Middle(height, width, bitrate)
}
