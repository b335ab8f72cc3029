/*
 * Gson model of one ad break given by begin, end and duration values. Missing fields read as 0.0
 * through the public getters.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdInjection(
    @SerializedName("begin")
    private val _startTimestamp: Double? = null,
    @SerializedName("end")
    private val _endTimestamp: Double? = null,
    @SerializedName("duration")
    private val _duration: Double? = null
) {
    val startTimestampSec: Double
        get() = _startTimestamp ?: 0.0
    val endTimestampSec: Double
        get() = _endTimestamp ?: 0.0
    val durationSec: Double
        get() = _duration ?: 0.0

    /**
     * The end is exclusive: with begin 10.0 and end 40.0, timestamp 10.0 is inside and 40.0 is
     * not.
     */
    fun hasTime(timestamp: Double): Boolean {
        return endTimestampSec > timestamp && startTimestampSec <= timestamp
    }
}
