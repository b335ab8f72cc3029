package ru.welsavia.channelone.tv1player.player.model

/**
 * The URLs that change with the orbit: the ad injection schedule and the restrictions API.
 */
data class OrbitDependentlyDataSource(
    val adInjectionsScheduleUrl: String?,
    val adRestrictionsApiUrl: String
)
