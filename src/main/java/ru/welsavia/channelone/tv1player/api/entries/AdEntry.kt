/*
 * Gson model of one ad source: which engine serves it, the ad server URL and the Yandex ad network
 * settings. The companion constants hold engine values that adsEngine can be compared with.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdEntry(
    @SerializedName("ads_engine")
    val adsEngine: String? = null,
    @SerializedName("ads_server_url")
    val adsServerUrl: String? = null,
    @SerializedName("yandex_ads_owner_id")
    val yandexAdsNetworkPageId: String? = null,
    @SerializedName("yandex_ads_network_params")
    val yandexAdsNetworkParams: HashMap<String, String>? = null,
) {
    companion object {
        const val VAST_CREATIVE_ENGINE: String = "vast_creative"
        const val YANDEX_ADS_SDK_ENGINE: String = "yandex_sdk_creative"
    }
}
