package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The HLS session answer; the session goes into the stream URLs as s=.
 */
data class LiveStreamSession(
    @SerializedName("session") val session: String? = null
)
