package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemSearchSectionAdapterBinding
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class SearchDelegateAdapter(
    val onItemClick: (content: ICollectionElement, itemPosition: Int) -> Unit
) : BaseDelegateAdapter() {

    override fun onBind(
        items: List<ViewItem>,
        position: Int,
        holder: BaseViewHolder
    ) {
        // The cast below relies on isForViewType having matched this row as a SearchSectionItem.
        (holder.binding as? ItemSearchSectionAdapterBinding)?.let { binding ->
            (items[position] as SearchSectionItem).let { item ->
                binding.apply {
                    title.setText(item.title)
                    // The subtitle is shown with its first letter upper-cased; title is shown as
                    // stored.
                    subtitle.setText(item.subtitle.capitalize())
                    // The callback gets the position this row was bound at, along with its
                    // content.
                    rootContainer.setOnClickListener { onItemClick(item.content, position) }
                }
            }
        }
    }

    override val layoutId: Int = R.layout.item_search_section_adapter

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SearchSectionItem
}
