/*
 * Binds the purchased-content filter toggle: any row holding a TvFilterPurchasedItem gets a button
 * whose selected state comes from the item, and a click reports the wanted new state through
 * onSelect.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemAvailableFilterBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class TvFilterPurchasedDelegateAdapter(val onSelect: (Boolean) -> Unit) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_available_filter

    override fun isForViewType(items: List<*>, position: Int) = items[position] is TvFilterPurchasedItem

    override fun onBind(items: List<*>, position: Int, holder: BaseDelegateAdapter.BaseViewHolder) {
        val item = items[position] as TvFilterPurchasedItem
        val buttonPurchased = (holder.binding as ViewItemAvailableFilterBinding)
                .buttonPurchased

        buttonPurchased.isSelected = item.isSelected
        // The item itself is not changed here, so the button shows the new state only after the
        // caller updates the list and the row is bound again.
        buttonPurchased.setOnClickListener { onSelect(item.isSelected.not()) }
        buttonPurchased.isActivated = buttonPurchased.isSelected
    }
}
