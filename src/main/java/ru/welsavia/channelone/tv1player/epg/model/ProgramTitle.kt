/*
 * Holds one programme title with its ISO 639-1 language code, compared by value on both strings;
 * emptyTitle supplies a blank title.
 */
package ru.welsavia.channelone.tv1player.epg.model

/**
 * Заголовок программы
 * @property lang_iso639_1 язык ISO 639-1
 * @property title название
 */
class ProgramTitle(
        val lang_iso639_1: String,
        val title: String
) {
    override fun toString(): String {
        return "ProgramTitle(lang_iso639_1=$lang_iso639_1, title=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramTitle) return false

        if (lang_iso639_1 != other.lang_iso639_1) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Mixes the language and then the title with 31, so swapping the two strings usually changes
     * the hash even though both are strings.
     */
    override fun hashCode(): Int {
        var result = lang_iso639_1.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    companion object {
        fun emptyTitle() = ProgramTitle("", "")
    }
}
