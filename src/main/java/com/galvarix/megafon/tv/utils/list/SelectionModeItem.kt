package com.galvarix.megafon.tv.utils.list

interface SelectionModeItem : SelectItem {
    fun setInSelectionMode(inSelectionMode: Boolean)

    /**
     * Sets the mode first, then the selected flag.
     */
    fun setSelectionMode(selectionMode: Boolean, selected: Boolean) {
        setInSelectionMode(selectionMode)
        isSelected = selected
    }
}
