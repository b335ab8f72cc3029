/*
 * Holds the restriction endpoint settings and checks that at least one endpoint URL is present.
 */
package ru.welsavia.channelone.tv1player.api.model

data class RestrictionsApiInfo(
    val restrictionsApiUrl: String,
    val restrictionsApiUrls: List<String>,
    val restrictionsReplacementUrl: String,
    val restrictionsRefreshPeriod: Long
) {
    fun isValid(): Boolean {
        return restrictionsApiUrl.isNotEmpty() || restrictionsApiUrls.isNotEmpty()
    }
}
