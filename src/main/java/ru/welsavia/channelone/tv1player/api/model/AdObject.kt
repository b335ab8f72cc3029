/*
 * A closed set of ad kinds, so a when over AdObject can cover Modern and YandexInstream without an
 * else branch.
 */
package ru.welsavia.channelone.tv1player.api.model

sealed class AdObject {

    data class Modern(val adServerUrl: String) : AdObject()

    data class YandexInstream(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        val yandexAdsNetworkParams: HashMap<String, String>,
    ) : AdObject()
}
