/*
 * Bundles event tracking URLs with heartbeat periods, which TrackingConfigMapper fills in
 * milliseconds or -1; replaceData passes mustache substitution on to the events.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData

data class TrackingInfo(
    val events: EventsInfo,
    val heartbeatPeriodSec: Long,
    val heartbeatTnsPeriodSec: Long
) {

    /**
     * Replace values for mustaches in event urls
     */
    fun replaceData(orbitTrackingData: OrbitTrackingData) {
        events.replaceEventUrls(orbitTrackingData)
    }

    companion object
}
