/*
 * Gson model of ad URL lists for the preroll, midroll and pauseroll slots, each of which may be
 * absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdList(
    @SerializedName("preroll")
    val preRollUrl: List<String>? = null,
    @SerializedName("midroll")
    val midRollUrl: List<String>? = null,
    @SerializedName("pauseroll")
    val pauseRollUrl: List<String>? = null,
)
