package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * One episode tile on the series card: the tile shows name as title and duration as subtitle.
 */
data class EpisodeItem(
    val episode: Episode,
    val thumbnailUrl: String?,
    val name: String?,
    val duration: String?,
    val watchProgress: Int?,
    val state: EpisodeState,
    val model: ContentViewModel<Episode>
) : ViewItem {
    val title: String? get() = name
    val subtitle: String? get() = duration
    val imageUrl: String? get() = thumbnailUrl

    override fun uniqueTag(): String = episode.id
}
