package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * The awards count with its label in a details info row.
 */
data class InfoAwardItemView(val value: String, val type: String) : ViewItem {
    override fun uniqueTag(): String = "award$value"
}
