/*
 * Gson-mapped rating data whose nullable fields default to null, so keys missing from the parsed
 * JSON leave them null.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class ProgramRatingResponse(
    @SerializedName("system")
    val system: String? = null,
    @SerializedName("rating")
    val rating: String? = null
)
