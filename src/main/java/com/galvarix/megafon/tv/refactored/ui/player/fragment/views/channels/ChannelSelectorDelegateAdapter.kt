/*
 * Binds ChannelDataItem rows in a delegate-based list. isForViewType claims positions holding that
 * type. onBind then applies selection state, logo, stickers, tint and availability, and forwards
 * clicks to the optional listener.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemPlayerChannelAdapterBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class ChannelSelectorDelegateAdapter(
    private val listener: IChannelsListener?
) : BaseDelegateAdapter() {

    interface IChannelsListener {

        fun didSelectChannel(channel: ChannelDataItem, position: Int)
    }

    /**
     * Layout inflated for each holder this delegate creates.
     */
    override val layoutId: Int = R.layout.item_player_channel_adapter

    override fun isForViewType(items: List<Any?>, position: Int) =
        items[position] is ChannelDataItem

    override fun onBind(
        items: List<Any?>,
        position: Int,
        holder: BaseViewHolder
    ) {
        val binding = holder.binding as ItemPlayerChannelAdapterBinding
        val item = items[position] as ChannelDataItem
        val context = binding.root.context
        binding.root.isSelected = item.isSelected

        // Selected rows load image and others load imagePlaceHolder, so the logo source swaps
        // whenever selection flips and the row is rebound.
        val path = if (item.isSelected) {
            item.image
        } else {
            item.imagePlaceHolder
        }
        Picasso.with(context).load(path)
            .into(binding.imageViewChannelLogo)
        binding.imageFavoriteSticker.invisible(!item.isFavorite)
        binding.imageRecordSticker.invisible(!item.isRecorded)
        // Reads root.isSelected, which was assigned above, so that assignment must stay first;
        // selected rows get dark stickers and others white.
        val tintColor = if (binding.root.isSelected) {
            R.color.black_60
        } else {
            R.color.white
        }
        ImageViewCompat.setImageTintList(binding.imageFavoriteSticker,
            ColorStateList.valueOf(ContextCompat.getColor(context, tintColor)))
        ImageViewCompat.setImageTintList(binding.imageRecordSticker,
            ColorStateList.valueOf(ContextCompat.getColor(context, tintColor)))
        // The lambda captures item and position at bind time, so the callback reports the position
        // from the last bind.
        binding.root.setOnClickListener {
            // Unavailable channels swallow the click and never reach the listener.
            if (!item.isAvailable) return@setOnClickListener

            listener?.didSelectChannel(item, position)
        }
        // Unavailable rows are drawn at half opacity, e.g. 0.5f, while staying in the list.
        holder.itemView.alpha = if (item.isAvailable) {
            1f
        } else {
            0.5f
        }
    }
}
