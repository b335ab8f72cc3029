/*
 * A selectable list entry that wraps a select-all state. Equality and the hash both use the state
 * and the selection flag, so toggling selection makes two items unequal.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.utils.list.SelectItem

class SelectAllEpisodesItem(
    val state: SelectAllState,
    override var isSelected: Boolean = false,
): SelectItem {
    /**
     * The tag is built only from the state's string form, so the selected and unselected items for
     * one state share a tag.
     */
    override fun uniqueTag() = "$state"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectAllEpisodesItem) return false
        if (state != other.state) return false
        return isSelected == other.isSelected
    }
    override fun hashCode(): Int = state.hashCode() * 31 + (if (isSelected) 1 else 0)
    override fun toString() = "SelectAllEpisodesItem(state=$state, isSelected=$isSelected)"
}
