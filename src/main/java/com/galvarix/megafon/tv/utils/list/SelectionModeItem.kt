/*
 * A selectable item that can enter selection mode; setSelectionMode sets mode and selection
 * together.
 */
package com.galvarix.megafon.tv.utils.list

interface SelectionModeItem : SelectItem {
    var isInSelectionMode: Boolean

    fun setSelectionMode(selectionMode: Boolean, selected: Boolean) {
        isInSelectionMode = selectionMode
        isSelected = selected
    }
}
