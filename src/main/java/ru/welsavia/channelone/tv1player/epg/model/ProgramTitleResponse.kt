/*
 * Receives a programme title as Gson parses it, with both fields nullable and compared by value; a
 * null field hashes as 0.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key read into lang_iso639_1. It must match the field name in the incoming JSON, because
 * Gson leaves the property null when the key is absent.
 */
private const val KEY_LANG_ISO639_1 = "lang_iso639_1"

/**
 * Заголовок программы
 * @property lang_iso639_1 язык ISO 639-1
 * @property title название
 */
class ProgramTitleResponse {

    @SerializedName(KEY_LANG_ISO639_1)
    val lang_iso639_1: String? = null

    @SerializedName("title")
    val title: String? = null

    override fun toString(): String {
        return "ProgramTitleResponse(lang_iso639_1=$lang_iso639_1, title=$title)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramTitleResponse) return false

        if (lang_iso639_1 != other.lang_iso639_1) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lang_iso639_1?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
