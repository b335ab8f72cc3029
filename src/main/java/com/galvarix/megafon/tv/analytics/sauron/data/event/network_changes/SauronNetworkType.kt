/*
 * Lists the network kinds a change can report and the JSON string Jackson writes for each one.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.network_changes

import com.fasterxml.jackson.annotation.JsonProperty

enum class SauronNetworkType {
    @JsonProperty("mobile")
    MOBILE,
    @JsonProperty("wifi")
    WIFI,
    @JsonProperty("wired")
    WIRED,
    /**
     * Cellular generations serialize as short codes, so CELLULAR_4G becomes "4g".
     */
    @JsonProperty("2g")
    CELLULAR_2G,
    @JsonProperty("3g")
    CELLULAR_3G,
    @JsonProperty("4g")
    CELLULAR_4G,
    @JsonProperty("5g")
    CELLULAR_5G,
    @JsonProperty("unknown")
    UNKNOWN
}
