/*
 * Binds FilterItem rows to the filter layout: the title, an activated state mirroring isChecked,
 * and a click that hands the row's FilterParam to the listener.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemFilterBinding
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class FilterDelegateAdapter(
    private val listener: (FilterParam) -> Unit,
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_filter

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        with(holder.binding as ViewItemFilterBinding) {
            // The cast holds because isForViewType accepts only FilterItem at this position.
            val item = items[position] as FilterItem
            buttonFilterItem.text = item.title
            buttonFilterItem.isActivated = item.isChecked
            // The item is captured at bind time, so a rebind replaces it.
            root.setOnClickListener {
                listener(item.filterParam)
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is FilterItem
    }
}
