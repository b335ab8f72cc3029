package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * One value with its label in a details info row, e.g. "16+" over "Age rating".
 */
data class InfoItemView(val value: String, val label: String) : ViewItem {
    val type: String get() = label

    override fun uniqueTag(): String = value + label
}
