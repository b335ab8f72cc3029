/*
 * Holds the on/off state of the purchased-content filter toggle drawn by
 * TvFilterPurchasedDelegateAdapter.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import com.galvarix.megafon.tv.utils.list.SelectItem

data class TvFilterPurchasedItem(
        override var isSelected: Boolean = false
) : SelectItem {

    override fun uniqueTag(): String = "tv_available_content_item"

}
