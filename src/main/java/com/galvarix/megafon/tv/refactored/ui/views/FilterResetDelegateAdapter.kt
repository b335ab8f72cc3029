/*
 * Binds FilterResetItem rows to the reset layout: the title text, an enabled state from the item,
 * and a root click that calls the argument-less listener.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemFilterResetBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class FilterResetDelegateAdapter(
    private val listener: () -> Unit,
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_filter_reset

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        with(holder.binding as ViewItemFilterResetBinding) {
            val item = items[position] as FilterResetItem
            buttonItem.text = item.title
            buttonItem.isEnabled = item.isEnabled
            root.setOnClickListener {
                listener()
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Only FilterResetItem rows match, which keeps the casts in onBind valid.
        return items[position] is FilterResetItem
    }
}
