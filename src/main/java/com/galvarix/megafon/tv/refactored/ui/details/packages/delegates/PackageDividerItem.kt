/*
 * A list row value holding a divider title and a show-all flag.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

data class PackageDividerItem(val text: String, val showAll: Boolean = false) : ViewItem {

    override fun uniqueTag(): String {
        // For example, "Films" with true gives "Filmstrue".
        return "$text$showAll"
    }
}
