package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * One regional orbit of the remote config: where it applies and the URLs it uses instead of the
 * config's own.
 */
data class OrbitApiModel(
    @SerializedName("restrictions_api_url") val restrictionsApiUrl: String? = null,
    @SerializedName("timezones") val timezones: List<String?>? = null,
    @SerializedName("region_iso3166_2_codes") val regionIsoCode: List<String?>? = null,
    @SerializedName("geoname_ids") val geoNameIds: List<Int?>? = null,
    @SerializedName("ad_injections_url") val adInjectionsUrl: String? = null,
    @SerializedName("epg_api_url") val epgApiUrl: String? = null,
    @SerializedName("streams_api_url") val streamsApiUrl: String? = null,
    @SerializedName("streams_api_v2_url") val streamsApiV2Url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("tns_heartbeat_url") val tnsHeartbeatUrl: String? = null
)
