/*
 * Binds ChannelItem rows to a logo tile. onBind loads the item's image with Picasso, showing the
 * tile placeholder meanwhile. Taps on the logo container go to the constructor callback with the
 * item and its position.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvScreenChannelHistoryBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.picasso.Picasso

class ChannelTileDelegateAdapter(private val onClick: ((channel: ChannelItem, position: Int) -> Unit)) : BaseDelegateAdapter() {

    override val layoutId = R.layout.item_tv_screen_channel_history

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemTvScreenChannelHistoryBinding
        val item = items[position] as ChannelItem

        Picasso.with(binding.root.context)
            .load(item.imageUrl)
            .placeholder(R.drawable.tile_placeholder)
            .into(binding.logo)

        binding.logoContainer.setOnClickListener {
            // The position is captured at bind time, so it is the index the item had when bound,
            // which may differ after later list changes without a rebind.
            onClick(item, position)
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ChannelItem
}
