/*
 * Holds an episode's id and number as strings, compared by value, with a blank instance for an
 * unknown episode.
 */
package ru.welsavia.channelone.tv1player.epg.model

/**
 * Серия
 *
 * @property id Идентификатор
 * @property num Номер эпизода
 */
class Episode(
    val id: String,
    val num: String
) {

    override fun toString(): String {
        return "Episode(id=$id, num=$num)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Episode) return false

        if (id != other.id) return false
        if (num != other.num) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal episodes always hash alike.
     */
    override fun hashCode(): Int = 31 * id.hashCode() + num.hashCode()

    companion object {
        fun emptyEpisode() = Episode("", "")
    }
}
