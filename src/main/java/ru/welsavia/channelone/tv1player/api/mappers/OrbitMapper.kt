/*
 * Converts a nullable API orbit model into an Orbit with no null fields or list items: absent
 * strings become empty strings and absent lists become empty lists.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.OrbitApiModel
import ru.welsavia.channelone.tv1player.api.model.Orbit

object OrbitMapper {

    @JvmStatic
    fun map(orbitApiModel: OrbitApiModel): Orbit {
        // streamsApiV2Url is nullable in Orbit, yet it still receives an empty string here when
        // absent.
        return Orbit(
            restrictionsApiUrl = orbitApiModel.restrictionsApiUrl.orEmpty(),
            timezones = mapStrings(orbitApiModel.timezones),
            regionIsoCode = mapStrings(orbitApiModel.regionIsoCode),
            geoNameIds = mapInts(orbitApiModel.geoNameIds),
            adInjectionsUrl = orbitApiModel.adInjectionsUrl.orEmpty(),
            epgApiUrl = orbitApiModel.epgApiUrl.orEmpty(),
            streamsApiUrl = orbitApiModel.streamsApiUrl.orEmpty(),
            streamsApiV2Url = orbitApiModel.streamsApiV2Url.orEmpty(),
            title = orbitApiModel.title.orEmpty(),
            tnsHeartbeatUrl = orbitApiModel.tnsHeartbeatUrl.orEmpty(),
        )
    }

    /**
     * Example: ["a", null, "b"] gives ["a", "b"], and null gives a new empty list.
     */
    fun mapStrings(collection: List<String?>?): List<String> = collection?.filterNotNull() ?: ArrayList()

    fun mapInts(collection: List<Int?>?): List<Int> = collection?.filterNotNull() ?: ArrayList()
}
