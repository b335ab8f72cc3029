/*
 * A delegate adapter for FilterSortItem rows. It claims positions that hold a FilterSortItem and
 * shows the checked state as the button's activated state. It passes the item's filter parameter
 * to the listener when the row is tapped.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemFilterSortBinding
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class FilterSortingDelegateAdapter(
    private val listener: (FilterParam) -> Unit
) : BaseDelegateAdapter() {

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemFilterSortBinding
        // The cast depends on isForViewType having picked this delegate for this position.
        val item = items[position] as FilterSortItem
        binding.buttonFilterItem.isActivated = item.isChecked
        // The listener is set again on each bind, so a reused view reports the item it now shows.
        binding.root.setOnClickListener {
            listener(item.filterParam)
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is FilterSortItem
    }

    override val layoutId: Int = R.layout.view_item_filter_sort
}
