/*
 * Gson model of an ad position: its type and slot name, plus the ad sources for it. The companion
 * constants hold the type and slot strings to compare against.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdPositionEntry(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("ads")
    val ads: List<AdEntry>,
) {
    companion object {
        const val AD_POSITION_TYPE = "ad_position"
        const val MIDROLL_POSITION = "midroll"
        const val PREROLL_POSITION = "preroll"
        const val PAUSEROLL_POSITION = "pauseroll"
    }
}
