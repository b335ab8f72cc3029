/*
 * Gson model for the optional "tvis_url" value. Its setter is private, so only reflective
 * deserialization fills it.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class TvisEntry {
    @SerializedName("tvis_url")
    var tvisUrl: String? = null
        private set
}
