/*
 * A Gson-deserialized category entry whose fields are all nullable, so a JSON key that is absent
 * leaves its field null.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("category_id_in_contractor_epg")
    val categoryIdInContractorEpg: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null)
