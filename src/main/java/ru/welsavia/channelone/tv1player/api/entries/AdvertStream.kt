/*
 * Gson wrapper around a result that holds the ad lists. It counts as valid whenever that result is
 * present.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdvertStream(
    @SerializedName("result")
    val adList: AdList? = null
) {
    fun isValid(): Boolean {
        return adList != null
    }
}
