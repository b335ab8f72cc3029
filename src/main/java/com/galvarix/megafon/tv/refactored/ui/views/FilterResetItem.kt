/*
 * Reset row model.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.utils.list.ViewItem

data class FilterResetItem(
    val title: String,
    val isEnabled: Boolean,
) : ViewItem {
    /**
     * Joins the title and the flag, e.g. "Clear" and true give "Cleartrue", so toggling the flag
     * changes the tag.
     */
    override fun uniqueTag(): String {
        return title + isEnabled
    }
}
