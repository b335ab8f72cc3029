/*
 * Shows the empty-results header row for any SearchEmptyHeaderItem in the list. onBind sets
 * nothing, so the row appears exactly as item_search_empty_header_adapter is inflated.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchEmptyHeaderDelegateAdapter : BaseDelegateAdapter() {
    override fun isForViewType(items: List<*>, position: Int) = items[position] is SearchEmptyHeaderItem
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
    }

    override val layoutId = R.layout.item_search_empty_header_adapter

}
