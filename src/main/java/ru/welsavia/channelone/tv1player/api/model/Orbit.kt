/*
 * Holds an orbit's region identifiers and API URLs; every field except streamsApiV2Url is
 * non-null, and OrbitMapper fills absent strings with empty ones.
 */
package ru.welsavia.channelone.tv1player.api.model

data class Orbit(
    val restrictionsApiUrl: String,
    val timezones: List<String>,
    val regionIsoCode: List<String>,
    val geoNameIds: List<@JvmSuppressWildcards Int>,
    val adInjectionsUrl: String,
    val epgApiUrl: String,
    val streamsApiUrl: String,
    val streamsApiV2Url: String?,
    val title: String,
    val tnsHeartbeatUrl: String,
)
