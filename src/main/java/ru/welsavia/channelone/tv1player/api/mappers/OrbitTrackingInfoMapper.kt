/*
 * Builds tracking data from an orbit by copying only its tnsHeartbeatUrl, so every other orbit
 * field is dropped.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData

object OrbitTrackingInfoMapper {
    @JvmStatic
    fun map(orbit: Orbit): OrbitTrackingData {
        return OrbitTrackingData(tnsHeartbeatUrl = orbit.tnsHeartbeatUrl)
    }
}
