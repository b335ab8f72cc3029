package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry

/**
 * One programme of the EPG answer, times in Unix seconds. EpgMapper turns it into a Program.
 */
data class Programme(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("begin") val beginTs: Long? = null,
    @SerializedName("end") val endTs: Long? = null,
    @SerializedName("project_id") val projectId: Int? = null,
    @SerializedName("project_id_in_contractor_epg") val projectIdInContractorEpg: String? = null,
    @SerializedName("season_id") val seasonId: Int? = null,
    @SerializedName("season_id_in_contractor_epg") val seasonIdInContractorEpg: String? = null,
    @SerializedName("categories") val categories: List<CategoryResponse?>? = null,
    @SerializedName("episodes") val episodes: List<EpisodeResponse?>? = null,
    @SerializedName("is_adverts_allowed") val isAdvertsAllowed: Boolean? = null,
    @SerializedName("titles") val titles: List<ProgramTitleResponse?>? = null,
    @SerializedName("descriptions") val descriptions: List<DescriptionResponse?>? = null,
    @SerializedName("start_dt_iso8601") val start_dt_iso8601: String? = null,
    @SerializedName("stop_dt_iso8601") val stop_dt_iso8601: String? = null,
    @SerializedName("start_dt_iso8601_unrounded") val start_dt_iso8601_unrounded: String? = null,
    @SerializedName("stop_dt_iso8601_unrounded") val stop_dt_iso8601_unrounded: String? = null,
    @SerializedName("ad_positions") val adPositionsEntry: List<AdPositionEntry>? = null
)
