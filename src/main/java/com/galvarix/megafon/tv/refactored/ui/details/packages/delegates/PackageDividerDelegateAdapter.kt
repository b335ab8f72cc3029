/*
 * Renders a divider row in a delegate-based list: a title and an optional show-all button. Taps on
 * that button go to the callback given at construction.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPackageDividerDelegateBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class PackageDividerDelegateAdapter(private val onShowAllClick: () -> Unit) : BaseDelegateAdapter() {
    override val layoutId: Int get() {
        return R.layout.view_item_package_divider_delegate
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // The item's runtime type picks this adapter, so every PackageDividerItem in the list is
        // bound here.
        return items[position] is PackageDividerItem
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val item = items[position] as PackageDividerItem
        val binding = holder.binding as ViewItemPackageDividerDelegateBinding
        binding.textTitle.text = item.text
        binding.btnShowAll.visible(item.showAll)
        // The listener is set on each bind, so a recycled holder gets it again, even while the
        // button is hidden.
        binding.btnShowAll.setOnClickListener { onShowAllClick() }
    }
}
