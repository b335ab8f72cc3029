/*
 * Copies geo and country from a LiveStreamInfo into a GeoInfo and replaces either null value with
 * an empty string, so the result never holds null.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo

internal object GeoInfoMapper {
    @JvmStatic
    fun mapToGeInfo(liveStreamInfo: LiveStreamInfo): GeoInfo {
        val geo = liveStreamInfo.geo ?: ""
        val country = liveStreamInfo.country ?: ""
        return GeoInfo(geo, country)
    }
}
