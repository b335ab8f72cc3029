/*
 * A Gson-deserialized description entry whose null fields EpgMapper.mapDescription replaces with
 * empty strings.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class DescriptionResponse(
    @SerializedName("lang_iso639_1")
    val lang_iso639_1: String? = null,

    @SerializedName("description")
    val description: String? = null)
