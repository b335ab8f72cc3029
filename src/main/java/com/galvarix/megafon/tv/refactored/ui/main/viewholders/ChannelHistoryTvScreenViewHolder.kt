/*
 * Shows a compact channel-history item on the TV screen with only the channel logo. A click passes
 * the current position and entity to the lambda given to Factory, and Factory hands that same
 * lambda to every holder it builds.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders

import android.view.ViewGroup

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvScreenChannelHistoryBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory
import com.squareup.picasso.Picasso

class ChannelHistoryTvScreenViewHolder(
    parent: ViewGroup,
    private val onItemClick: (position: Int, entity: Entity) -> Unit
) : UniversalViewHolder<ItemTvScreenChannelHistoryBinding>(
    parent,
    R.layout.item_tv_screen_channel_history
) {

    init {
        itemView.setOnClickListener {
            onItemClick(currentPosition, currentEntity)
        }
    }

    override fun bind(item: Entity?, position: Int) {
        // Reads currentEntity rather than the item parameter. The as? casts give null when the
        // entity is not a ContentViewModel wrapping a Channel, or when images is null; in that
        // case null is passed to Picasso's load.
        val channelModel = (currentEntity as? ContentViewModel<*>)?.content as? Channel
        Picasso.with(context).load(channelModel?.images?.logoSchedule).into(binding.logo)
    }

    class Factory(
        private val onItemClick: (position: Int, entity: Entity) -> Unit
    ) : UniversalViewHolderFactory() {

        /**
         * itemClass is not used; every call builds the same holder type.
         */
        override fun createViewHolder(
            parent: ViewGroup,
            itemClass: Class<*>
        ): ChannelHistoryTvScreenViewHolder {
            return ChannelHistoryTvScreenViewHolder(parent, onItemClick)
        }
    }
}
