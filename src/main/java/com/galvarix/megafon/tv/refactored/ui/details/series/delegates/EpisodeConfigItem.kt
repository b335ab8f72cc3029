package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * One episode tile in the series download setup: the tile shows name as title and description as
 * subtitle.
 */
data class EpisodeConfigItem(
    val id: String,
    val imageUrl: String?,
    val name: String?,
    val description: String?,
    val state: EpisodeConfigState,
    val isSelected: Boolean
) : ViewItem {
    val title: String? get() = name
    val subtitle: String? get() = description

    override fun uniqueTag(): String = id
}
