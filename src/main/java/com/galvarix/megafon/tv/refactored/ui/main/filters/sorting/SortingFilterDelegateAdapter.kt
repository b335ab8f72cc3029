/*
 * Renders one sorting option row, showing the option's name and hiding the check mark unless the
 * option is selected; tapping the row passes the bound item to the supplied callback.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.sorting

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemListFilterSortingBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class SortingFilterDelegateAdapter(
    val onClick: (SortingFilterViewItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.item_list_filter_sorting

    override fun isForViewType(items: List<*>, position: Int) = items[position] is SortingFilterViewItem

    override fun onBind(items: List<*>, position: Int, holder: BaseDelegateAdapter.BaseViewHolder) {
        with(holder.binding as ItemListFilterSortingBinding) {
            with(items[position] as SortingFilterViewItem) {
                textTitle.text = name
                imageCheck.invisible(!isSelected)
                // Here this is the SortingFilterViewItem from the inner with, not the binding or
                // the adapter.
                root.setOnClickListener { onClick(this) }
            }
        }
    }
}
