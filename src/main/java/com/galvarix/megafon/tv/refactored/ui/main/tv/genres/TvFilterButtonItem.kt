/*
 * Singleton list entry for the filter button, with one fixed tag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import com.galvarix.megafon.tv.utils.list.ViewItem

object TvFilterButtonItem : ViewItem {
    override fun uniqueTag() = "tv_filter_item"
}
