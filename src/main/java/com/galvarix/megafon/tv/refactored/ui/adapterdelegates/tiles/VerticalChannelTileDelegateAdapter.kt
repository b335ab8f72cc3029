/*
 * Fills a vertical channel tile from a VerticalChannelTile item: its texts, parental rating,
 * favorite mark, sticker, image, selection state and click handlers. Each view is set either
 * visible or gone on every bind, so a reused holder does not show the previous item's state. The
 * image placeholder is made visible before Picasso starts loading and is hidden only on success,
 * so it stays visible after an error. The click callbacks get the item and the position captured
 * at bind time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalChannelTileDelegateBinding
import com.galvarix.megafon.tv.extensions.applySticker
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class VerticalChannelTileDelegateAdapter(
    private val ownershipUnknown: Boolean = false,
    val onTileClick: (VerticalContentTileItem.VerticalChannelTile, position: Int) -> Unit,
    val onTileImageClick: ((VerticalContentTileItem.VerticalChannelTile, position: Int) -> Unit)? = null,
    private val isShowFavorite: Boolean = true
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_vertical_channel_tile_delegate

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalChannelTileDelegateBinding
        val item = items[position] as VerticalContentTileItem.VerticalChannelTile
        val context = binding.root.context

        binding.textTitle.text = item.textTitle
        binding.textDescription.text = item.textDescription
        val parentalRating = item.parentalRating
        binding.textParentalRating.visible(parentalRating != null)
        binding.textParentalRating.text = parentalRating
        // The favorite mark shows only when the adapter allows it and the item is a favorite; with
        // isShowFavorite set to false it stays hidden on every tile.
        binding.imageFavorite.visible(isShowFavorite && item.isFavorite)

        // Sticker priority: a sticker object is applied first; otherwise the discount text is
        // shown as it is; if both are null, the sticker view is hidden.
        item.sticker?.let {
            binding.textSticker.applySticker(it)
        } ?: item.stickerDiscount?.let {
            binding.textSticker.run {
                text = it
                visible()
            }
        } ?: binding.textSticker.gone()

        binding.imageChannelPlaceholder.visible()
        Picasso.with(context).load(item.imageUrl).into(binding.imageChannel, object : Callback {
            override fun onSuccess() {
                binding.imageChannelPlaceholder.gone()
            }

            override fun onError() { }
        })

        // isSelected has three states. Null hides both the selection mark and the blackout. True
        // or false shows both and sets the mark's selected flag.
        if (item.isSelected == null) {
            binding.imageSelectionState.gone()
            binding.imageBlackout.gone()
        } else {
            val selected = item.isSelected!!
            binding.imageSelectionState.isSelected = selected
            binding.imageSelectionState.visible()
            binding.imageBlackout.visible()
        }

        // The position is captured at bind time, so the callback gets the index this tile had when
        // it was last bound.
        binding.root.setOnClickListener { onTileClick(item, position) }

        // The image area gets its own listener only when an image callback was passed to the
        // constructor.
        onTileImageClick?.let { onImageClick ->
            binding.layoutImageContent.setOnClickListener {
                onImageClick(item, position)
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is VerticalContentTileItem.VerticalChannelTile
    }
}
