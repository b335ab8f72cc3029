/*
 * Wraps URL lists into SourceInfo entries tagged MPDP, MPD or HLS, drops empty strings, and gives
 * every entry the same deltas and initial bitrate. Input order is kept, so URLs the caller put
 * first stay first.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType

internal object StreamDataMapper {

    /**
     * For example, ["", "u"] yields a single MPDP SourceInfo for "u".
     */
    fun mapMpdpUrls(mpdpUrls: List<String>, timestampDelta: Long, timeZoneDelta: Long, initialBitrate: Int): List<SourceInfo> {
        return mpdpUrls.filter { it.isNotEmpty() }.map {
            SourceInfo(VideoType.MPDP, it, timestampDelta, timeZoneDelta, initialBitrate)
        }
    }

    fun mapMpdUrls(mpdUrls: List<String>, timestampDelta: Long, timeZoneDelta: Long, initialBitrate: Int): List<SourceInfo> {
        return mpdUrls.filter { it.isNotEmpty() }.map {
            SourceInfo(VideoType.MPD, it, timestampDelta, timeZoneDelta, initialBitrate)
        }
    }

    fun mapHlsUrls(hlsUrls: List<String>, timestampDelta: Long, timeZoneDelta: Long, initialBitrate: Int): List<SourceInfo> {
        return hlsUrls.filter { it.isNotEmpty() }.map {
            SourceInfo(VideoType.HLS, it, timestampDelta, timeZoneDelta, initialBitrate)
        }
    }

}
