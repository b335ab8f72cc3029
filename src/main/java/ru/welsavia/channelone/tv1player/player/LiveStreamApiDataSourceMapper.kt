package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.Orbit

/**
 * The stream API URLs to use: the remote config's own, or those of the chosen orbit, whose
 * streams, EPG, ad injection and restriction URLs replace the config's.
 */
object LiveStreamApiDataSourceMapper {

    @JvmStatic
    fun mapFromPlayerConfig(playerConfiguration: PlayerConfiguration) = LiveStreamApiDataSource(
        apiUrl = playerConfiguration.apiUrl.orEmpty(),
        apiUrls = playerConfiguration.apiUrls,
        apiAdUrl = playerConfiguration.apiAdUrl.orEmpty(),
        apiAdUrls = playerConfiguration.apiAdUrls,
        apiHlsUrl = playerConfiguration.hlsSessionUrl.orEmpty(),
        apiHlsUrls = playerConfiguration.hlsSessionUrls,
        proxyTypeUrls = playerConfiguration.proxyTypeIpList,
        epgUrl = playerConfiguration.epgUrl,
        adInjectionsScheduleUrl = playerConfiguration.adInjectionScheduleUrl,
        adRestrictionsApiUrl = playerConfiguration.restrictionsApiUrl
    )

    @JvmStatic
    fun mapFromOrbit(playerConfiguration: PlayerConfiguration, orbit: Orbit) =
        mapFromPlayerConfig(playerConfiguration).copy(
            apiUrl = orbit.streamsApiUrl,
            apiUrls = emptyList(),
            epgUrl = orbit.epgApiUrl,
            adInjectionsScheduleUrl = orbit.adInjectionsUrl,
            adRestrictionsApiUrl = orbit.restrictionsApiUrl
        )
}
