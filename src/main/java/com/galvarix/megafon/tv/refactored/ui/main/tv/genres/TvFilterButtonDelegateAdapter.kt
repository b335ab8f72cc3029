/*
 * Draws the single filter button entry in a delegate-based list: it claims positions holding
 * TvFilterButtonItem and forwards taps on the button to the constructor's onClick callback.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvFilterButtonBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class TvFilterButtonDelegateAdapter(private val onClick: () -> Unit) : BaseDelegateAdapter() {
    override fun isForViewType(items: List<*>, position: Int) = items[position] is TvFilterButtonItem

    override val layoutId = R.layout.item_tv_filter_button

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemTvFilterButtonBinding
        // The listener is set again on every bind, so a recycled view calls this adapter's
        // callback.
        binding.filterButton.setOnClickListener { onClick.invoke() }
    }
}
