/*
 * Draws one entry of the menu shown when a search finds nothing. The icon and title come as
 * resource ids from a SearchEmptyItem, and a tap hands the item's SearchEmptyResultsMenu value to
 * onItemClick.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemSearchEmptyMenuBinding
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchEmptyResultsMenu
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchEmptyDelegateAdapter(
    val onItemClick: (item: SearchEmptyResultsMenu) -> Unit
) : BaseDelegateAdapter() {

    override fun isForViewType(items: List<*>, position: Int) = items[position] is SearchEmptyItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // These casts are unchecked, so onBind expects a holder inflated from
        // item_search_empty_menu and an entry that isForViewType accepted.
        val binding = holder.binding as ItemSearchEmptyMenuBinding
        val item = items[position] as SearchEmptyItem
        val context = binding.root.context
        binding.textViewTitle.text = context.getString(item.titleRes)
        binding.imageViewIcon.setImageResource(item.iconRes)
        binding.root.setOnClickListener {
            onItemClick(item.menu)
        }
    }

    override val layoutId: Int = R.layout.item_search_empty_menu

}
