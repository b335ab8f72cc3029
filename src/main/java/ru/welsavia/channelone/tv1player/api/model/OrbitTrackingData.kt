/*
 * Carries the tnsHeartbeatUrl used for tracking, and createEmptyOrbitTrackingData gives an
 * instance whose URL is an empty string.
 */
package ru.welsavia.channelone.tv1player.api.model

data class OrbitTrackingData(
    val tnsHeartbeatUrl: String,
) {
    companion object {
        fun createEmptyOrbitTrackingData(): OrbitTrackingData {
            return OrbitTrackingData(tnsHeartbeatUrl = "")
        }
    }
}
