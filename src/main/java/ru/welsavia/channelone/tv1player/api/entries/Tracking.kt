/*
 * Holds optional tracking events and two heartbeat periods in seconds, which default to zero when
 * their JSON keys are absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Tracking(
    @SerializedName("events")
    val events: Events? = null,
    @SerializedName("heartbeat_period_sec")
    val heartbeatPeriodSec: Int = 0,
    @SerializedName("heartbeat_tns_period_sec")
    val heartbeatTnsPeriodSec: Int = 0,
)
