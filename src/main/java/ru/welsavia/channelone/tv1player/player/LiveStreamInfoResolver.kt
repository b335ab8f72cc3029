package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.player.model.mapper.StreamDataMapper

/**
 * Orders the resolved stream URLs by the config's src_order (HLS carries the HLS timestamp delta,
 * both DASH formats the DASH one) and hands out the ad URLs of the stream list.
 */
class LiveStreamInfoResolver(
    liveStreamInfo: LiveStreamInfo,
    srcOrder: List<VideoType>,
    initialBitrate: Int
) {

    val preRollUrls: List<String> = liveStreamInfo.preRollUrls
    val midRollUrls: List<String> = liveStreamInfo.midRollUrls
    val pauseRollUrls: List<String> = liveStreamInfo.pauseRollUrls

    val sources: List<SourceInfo> = srcOrder.distinct().flatMap {
        with(liveStreamInfo) {
            when (it) {
                VideoType.MPDP -> StreamDataMapper.mapMpdpUrls(mpdpUrls, dashTimeStampDelta, clientTimezoneDelta, initialBitrate)
                VideoType.MPD -> StreamDataMapper.mapMpdUrls(mpdUrls, dashTimeStampDelta, clientTimezoneDelta, initialBitrate)
                VideoType.HLS -> StreamDataMapper.mapHlsUrls(hlsUrls, hlsTimeStampDelta, clientTimezoneDelta, initialBitrate)
                VideoType.UNKNOWN -> emptyList()
            }
        }
    }
}
