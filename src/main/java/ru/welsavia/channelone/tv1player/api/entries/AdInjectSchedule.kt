/*
 * Gson model of a list of ad injections together with a last timestamp value.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdInjectSchedule(
    @SerializedName("adverts")
    val adInjections: List<AdInjection>? = null,
    @SerializedName("last_timestamp")
    private val lastTimestamp: Double
)
