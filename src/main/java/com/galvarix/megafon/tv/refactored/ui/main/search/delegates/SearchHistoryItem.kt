package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * One stored search query in the history list.
 */
data class SearchHistoryItem(val text: String) : ViewItem {
    override fun uniqueTag(): String = text
}
