/*
 * Tracks which string ids are selected among a set of known ids. getSelectableItemKey reduces
 * tiles, items and entities of several types to an id, and anything else, including null, is not
 * selectable. setKnownItems replaces the known set and prunes selections that are no longer
 * present. Toggling works only on known ids, whereas selectItem accepts any string.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.PreviewMovieOfflineTile
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.PreviewSeriesOfflineTile

class OfflineSelectionData {

    val selectedItemsSet = mutableSetOf<String>()

    private val knownItems = mutableSetOf<String>()

    /**
     * Compares counts only. With no known items it is false, so an empty list never reads as fully
     * selected.
     */
    val isAllItemsSelected: Boolean
        get() = totalItemCount > 0 && selectedItemsCount == totalItemCount

    val selectedItemsCount: Int
        get() = selectedItemsSet.size

    val totalItemCount: Int
        get() = knownItems.size

    /**
     * Example: known {a,b,c} with {a,c} selected; a new list of a and b gives known {a,b} and
     * selected {a}. Items without a key are skipped.
     */
    fun setKnownItems(items: Collection<Any?>) {
        knownItems.clear()
        items.forEach { addKnownItem(it) }
        val stillKnown = selectedItemsSet.filter { knownItems.contains(it) }
        selectedItemsSet.clear()
        selectedItemsSet.addAll(stillKnown)
    }

    fun isSelectedItem(item: Any?): Boolean {
        val key = getSelectableItemKey(item) ?: return false
        return selectedItemsSet.contains(key)
    }

    /**
     * Returns false for keyless or unknown items. Otherwise it removes the key if present, or adds
     * it, and returns true either way.
     */
    fun toggleItemSelection(item: Any?): Boolean {
        getSelectableItemKey(item)?.takeIf { knownItems.contains(it) }?.let { key ->
            if (!deselectItem(key)) {
                selectItem(key)
            }
            return true
        }
        return false
    }

    /**
     * Returns false when nothing is known or everything is already selected.
     */
    fun selectAll(): Boolean {
        if (totalItemCount > 0 && !isAllItemsSelected) {
            selectedItemsSet.addAll(knownItems)
            return true
        }
        return false
    }

    fun deselectAll(): Boolean {
        if (selectedItemsSet.isNotEmpty()) {
            selectedItemsSet.clear()
            return true
        }
        return false
    }

    fun selectItem(itemKey: String): Boolean {
        return selectedItemsSet.add(itemKey)
    }

    fun deselectItem(itemKey: String): Boolean {
        return selectedItemsSet.remove(itemKey)
    }

    /**
     * A String is returned as is, so raw ids can be passed in directly.
     */
    fun getSelectableItemKey(item: Any?): String? {
        return when (item) {
            is PreviewMovieOfflineTile -> item.id
            is PreviewSeriesOfflineTile -> item.id
            is OfflineMovieItem -> item.content.movie.id
            is OfflineSeriesItem -> item.content.id
            is MovieWithAsset -> item.movie.id
            is OfflineEpisodeItem -> item.content.episode.id
            is EpisodeWithAsset -> item.episode.id
            is String -> item
            else -> null
        }
    }

    /**
     * A duplicate key leaves the known set unchanged and returns false, and in that case selected
     * is not applied.
     */
    fun addKnownItem(item: Any?, selected: Boolean = false): Boolean {
        val key = getSelectableItemKey(item) ?: return false
        val added = knownItems.add(key)
        if (added && selected) {
            selectItem(key)
        }
        return added
    }
}
