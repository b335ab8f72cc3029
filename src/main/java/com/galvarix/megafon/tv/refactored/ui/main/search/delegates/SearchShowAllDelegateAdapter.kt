/*
 * Binds the show-all row of the search results. It sets the row title from the SearchShowAllItem
 * and forwards taps on the root container, with the item, to onItemClick.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemSearchShowAllSectionAdapterBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchShowAllDelegateAdapter(
    val onItemClick: (SearchShowAllItem) -> Unit
) : BaseDelegateAdapter() {
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as? ItemSearchShowAllSectionAdapterBinding)?.let { binding ->
            val item = (items[position] as SearchShowAllItem)
            // This runs only when the holder's binding is the show-all binding; otherwise the row
            // is left as inflated.
            binding.title.setText(item.title)

            binding.rootContainer.setOnClickListener {
                onItemClick(item)
            }

        }
    }

    override val layoutId: Int = R.layout.item_search_show_all_section_adapter

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SearchShowAllItem
}
