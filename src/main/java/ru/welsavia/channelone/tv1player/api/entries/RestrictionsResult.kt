/*
 * Pairs the current timestamp with a nullable list of restriction entries parsed by Gson.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class RestrictionsResult(
    @SerializedName("current_ts")
    val currentTs: Long,
    @SerializedName("restrictions")
    val restrictionApiModels: List<RestrictionApiModel>?,
)
