/*
 * Fills placeholder keys in a URL template from a per-instance enum-keyed map, then deletes every
 * match of the UNKNOWN_MUSTACHE pattern; the setters add map entries, so they must run before
 * createValidUrl for their values to appear.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.url.Mustache

class ApiMustacheResolver {

    val deviceDependentlyMustaches: MutableMap<Mustache, String> =
        initDeviceDependentlyMustaches()

    /**
     * The key is compiled as a regular expression, so any metacharacters in it act as pattern
     * syntax, and each match is replaced with nothing.
     */
    fun initUnknownOrNoDataMustaches(originalUrl: String): String =
        originalUrl.replace(Regex(Mustache.UNKNOWN_MUSTACHE.mustacheKey), "")

    fun initDeviceDependentlyMustaches(): MutableMap<Mustache, String> {
        val map: MutableMap<Mustache, String> = EnumMap(Mustache::class.java)
        map[Mustache.APPLICATION_ID] = Mustache.applicationID
        return map
    }

    @Synchronized
    fun createValidUrl(urlWithMustaches: String): String {
        var finallyFilledUrl = urlWithMustaches
        // EnumMap iterates in enum declaration order; keys match ignoring case and values are
        // percent-encoded, so a value holding '&' or '=' cannot split the query.
        for ((mustacheType, value) in deviceDependentlyMustaches) {
            finallyFilledUrl =
                finallyFilledUrl.replace(mustacheType.mustacheKey, Uri.encode(value), true)
        }
        finallyFilledUrl = initUnknownOrNoDataMustaches(finallyFilledUrl)
        return finallyFilledUrl
    }

    fun setCustomCdnDomain(customCdnDomain: String) {
        deviceDependentlyMustaches.put(Mustache.CUSTOM_CDN_DOMAIN, customCdnDomain)
    }

    fun setConfigCheckSum(checksum: String) {
        deviceDependentlyMustaches[Mustache.CONFIG_CHECKSUM_SHA256] = checksum
    }
}
