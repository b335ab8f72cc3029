/*
 * One shared divider item whose fixed tag is the same for every divider.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.utils.list.ViewItem

object HorizontalDividerItem : ViewItem {
    override fun uniqueTag(): String = "horizontal_divider"
}
