package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The whoami answer: whether this viewer's network may play.
 */
data class ProxyTypeItem(
    @SerializedName("result") val proxyTypeResult: ProxyTypeResult? = null
) {
    data class ProxyTypeResult(
        @SerializedName("block_user") val blockUser: Boolean? = null,
        @SerializedName("proxy_type") val proxyType: String? = null
    )
}
