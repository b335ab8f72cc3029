/*
 * Receives an episode as Gson parses it from the JSON keys "id" and "num", with value equality
 * over both nullable fields.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

class EpisodeResponse {
    /**
     * Gson sets these fields by reflection, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("num")
    val num: String? = null

    override fun toString(): String {
        return "EpisodeResponse(id=$id, num=$num)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeResponse) return false

        if (id != other.id) return false
        if (num != other.num) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (num?.hashCode() ?: 0)
        return result
    }
}
