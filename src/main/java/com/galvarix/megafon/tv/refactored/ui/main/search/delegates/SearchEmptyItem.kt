/*
 * Describes one empty-results menu entry by its menu value and its title and icon resource ids;
 * the tag is the menu's string form.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.refactored.ui.main.search.SearchEmptyResultsMenu
import com.galvarix.megafon.tv.utils.list.ViewItem

data class SearchEmptyItem (
    val menu: SearchEmptyResultsMenu,
    val titleRes: Int,
    val iconRes: Int
) : ViewItem {

    override fun uniqueTag(): String =  menu.toString()
}
