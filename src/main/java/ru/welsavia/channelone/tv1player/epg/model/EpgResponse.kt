/*
 * The top-level Gson-deserialized EPG payload, with all fields nullable. EpgMapper.map only checks
 * whether programmes is null and passes ad_positions on unchanged, and it reads none of the other
 * fields.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry

data class EpgResponse(
    @SerializedName("channel_id_in_contractor_epg") val channelIdInContractorEpg: String? = null,
    @SerializedName("current_ts") val currentTs: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("programmes") val programmes: List<Programme>? = null,
    @SerializedName("ad_positions") val adPositionsEntry: List<AdPositionEntry>? = null,
    @SerializedName("timezone_sec") val timezoneSec: Int? = null,
    @SerializedName("title") val title: String? = null
)
