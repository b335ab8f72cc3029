/*
 * A non-null category model built by EpgMapper.mapCategory, with an all-empty fallback.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Category(
    val categoryIdInContractorEpg: String,
    val id: String,
    val title: String) {
    companion object {
        fun emptyCategory(): Category = Category("", "", "")
    }
}
