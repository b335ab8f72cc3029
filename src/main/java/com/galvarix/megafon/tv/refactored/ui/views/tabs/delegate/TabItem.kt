/*
 * Holds a tab's title resource and its mutable selected flag; uniqueTag joins both, so toggling
 * selection changes the tag.
 */
package com.galvarix.megafon.tv.refactored.ui.views.tabs.delegate

import com.galvarix.megafon.tv.utils.list.SelectItem

data class TabItem(
    val titleRes: Int,
    override var isSelected: Boolean
) : SelectItem {
    override fun uniqueTag(): String {
        return "$titleRes$isSelected"
    }
}
