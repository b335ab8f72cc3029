/*
 * Entry for the show-all row. Its title is read from string resources once, when the item is
 * built, and its tag is a constant.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchShowAllItem : ViewItem {
    val title: String = ResHelper.getString(R.string.search_show_all_item)

    override fun uniqueTag(): String = "SearchShowAllItem"
}
