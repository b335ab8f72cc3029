/*
 * Binds ListFilterItem rows for the filter list: name, an optional kids icon and the selection
 * state. Row clicks are forwarded to the callback that was passed in.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.list

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemListFilterValueLightBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ListFilterDelegateAdapter(private val onClick: (item: ListFilterItem) -> Unit) : BaseDelegateAdapter() {
    override val layoutId: Int
        get() = R.layout.item_list_filter_value_light

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) = with(holder.binding as ItemListFilterValueLightBinding) {
        val item = items[position] as ListFilterItem
        textName.text = item.name
        // Passing 0 for the end drawable clears a kids icon left behind by a recycled row.
        textName.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isChildish) R.drawable.ico_kids else 0, 0)
        imageSelector.isSelected = item.isSelected

        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ListFilterItem
    }
}
