package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import android.view.ViewGroup
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemHorizontalDividerAdapterBinding
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.DividerItemViewHolder
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class HorizontalDividerAdapter : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.item_horizontal_divider_adapter

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is HorizontalDividerItem
    }

    /**
     * Builds the holder here so it is a HorizontalDividerViewHolder, which adds the
     * DividerItemViewHolder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalDividerViewHolder {
        val binding = parent.bindingInflate(layoutId, false) as ItemHorizontalDividerAdapterBinding
        onCreate(parent, binding.root)

        return HorizontalDividerViewHolder(binding)
    }

    /**
     * The divider layout is static, so there is nothing to bind.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
    }

    /**
     * Carries DividerItemViewHolder so code can tell divider rows apart by their holder type.
     */
    class HorizontalDividerViewHolder(binding: ItemHorizontalDividerAdapterBinding) :
        BaseViewHolder<ItemHorizontalDividerAdapterBinding>(binding), DividerItemViewHolder
}
