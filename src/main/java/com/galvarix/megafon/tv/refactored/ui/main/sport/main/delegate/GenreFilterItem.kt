/*
 * Holds one genre filter entry and builds the filter list from Genre models, with a null-id entry
 * at index 0.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.main.delegate

import com.galvarix.megafon.tv.model.entity.meta.Genre
import com.galvarix.megafon.tv.utils.list.SelectItem

data class GenreFilterItem(
    val id: Int? = null,
    val alias: String? = null,
    val title: String? = null,
    override var isSelected: Boolean = false
) : SelectItem {

    /**
     * Combines id and selection, so the tag changes when selection toggles: id 5 selected gives
     * "5true", and the default entry gives "nulltrue".
     */
    override fun uniqueTag() = "$id$isSelected"


    companion object {

        fun mapFrom(genres: List<Genre>): List<GenreFilterItem> {
            val result = mutableListOf<GenreFilterItem>()
            // "all genres" entry, selected by default
            result.add(0, GenreFilterItem(isSelected = true))
            result.addAll(genres.map { GenreFilterItem(it.id, it.alias, it.name) })
            return result
        }
    }
}
