/*
 * Renders a past search query from a SearchHistoryItem as plain text in item_search_history. On a
 * tap it passes the whole item back through onItemClick.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemSearchHistoryBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchHistoryDelegateAdapter(
    val onItemClick: (searchHistoryItem: SearchHistoryItem) -> Unit
) : BaseDelegateAdapter() {
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // The casts are unchecked, so the holder must come from this adapter's layout and the
        // entry must have passed isForViewType.
        val binding = holder.binding as ItemSearchHistoryBinding
        val item = items[position] as SearchHistoryItem
        binding.textQuery.text = item.text
        binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

    override val layoutId: Int = R.layout.item_search_history

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SearchHistoryItem
}
