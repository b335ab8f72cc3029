/*
 * A non-null localized description keyed by its ISO 639-1 language code, with an empty fallback.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Description(
    val lang_iso639_1: String,
    val description: String) {
    companion object {
        fun emptyDescription(): Description = Description("", "")
    }
}
