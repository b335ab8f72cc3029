/*
 * Turns an ad entry into an ad object chosen by its adsEngine string, and returns null for any
 * other engine.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.AdEntry
import ru.welsavia.channelone.tv1player.api.model.AdObject

/**
 * A matching engine still yields null when its required URL or page id is null.
 */
fun AdEntry.toAdObject(): AdObject? =
    when (adsEngine) {
        "vast_creative" -> adsServerUrl?.let { AdObject.Modern(it) }
        "yandex_sdk_creative" -> yandexAdsNetworkPageId?.let {
            // Only params with non-null values are passed on
            val params = HashMap<String, String>()
            yandexAdsNetworkParams.orEmpty().forEach { (key, value) ->
                if (value != null) params[key] = value
            }
            // This mapper always passes null for the category.
            AdObject.YandexInstream(it, null, params)
        }
        else -> null
    }
