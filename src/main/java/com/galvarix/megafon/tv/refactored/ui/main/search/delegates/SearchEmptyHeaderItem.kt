/*
 * Marks the empty-results header entry, and every instance shares one constant tag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchEmptyHeaderItem : ViewItem {
    override fun uniqueTag(): String = "SearchEmptyHeaderItem"
}
