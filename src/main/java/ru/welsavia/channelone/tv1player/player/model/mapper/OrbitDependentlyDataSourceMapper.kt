/*
 * Copies the ad injection schedule URL and the ad restrictions API URL from a
 * LiveStreamApiDataSource into an OrbitDependentlyDataSource, in that constructor order.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource

object OrbitDependentlyDataSourceMapper {
    @JvmStatic
    fun map(liveStreamApiDataSource: LiveStreamApiDataSource): OrbitDependentlyDataSource =
        OrbitDependentlyDataSource(
            liveStreamApiDataSource.adInjectionsScheduleUrl,
            liveStreamApiDataSource.adRestrictionsApiUrl
        )
}
