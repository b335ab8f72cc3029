/*
 * Binds ChannelItem entries as history tiles. Each tile shows the channel logo, loaded with a
 * placeholder, and reports taps with the item and its position.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvScreenChannelHistoryBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class TVSectionHistoryChannelDelegateAdapter(
    private val onClick: (item: ChannelItem, position: Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.item_tv_screen_channel_history

    override fun onBind(items: List<*>, position: Int, holder: BaseDelegateAdapter.BaseViewHolder) {
        val binding = holder.binding as ItemTvScreenChannelHistoryBinding
        val item = items[position] as ChannelItem
        with(binding) {
            Picasso.with(root.context).load(item.imageUrl)
                .placeholder(R.drawable.tile_placeholder).into(logo)
            // The position is captured when the row is bound. If the list shifts without a rebind,
            // the click reports the old index.
            logoContainer.setOnClickListener { onClick.invoke(item, position) }
        }
    }

    /**
     * This delegate claims a position only when the entry there is a ChannelItem.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ChannelItem
}
