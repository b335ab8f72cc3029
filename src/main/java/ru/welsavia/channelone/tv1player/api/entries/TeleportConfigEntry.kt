/*
 * Parses three nullable API keys from JSON; only apiKey is visible outside this class.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class TeleportConfigEntry(
    @SerializedName("apiKey")
    val apiKey: String?,
    @SerializedName("dashApiKey")
    private val dashApiKey: String?,
    @SerializedName("hlsApiKey")
    private val hlsApiKey: String?,
)
