/*
 * Binds a vertical program tile item into a recycled list holder: isForViewType claims
 * VerticalProgramTile entries, then onBind writes texts, sticker, overlay state, images and click
 * handlers onto the generated view binding. Overlay visibility comes from one of three modes
 * checked in order: ownershipUnknown, then an owned history tile, then the default. A non-null
 * isSelected then overrides part of that. Clicks go to the constructor callbacks with the item and
 * its position.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import android.widget.ImageView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalProgramTileDelegateBinding
import com.galvarix.megafon.tv.extensions.applySticker
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

/**
 * ownershipUnknown forces the neutral overlay mode for every tile, whatever its ownership.
 * onTileImageClick is optional; when it is null, only the whole-tile click is wired.
 */
class VerticalProgramTileDelegateAdapter(
        val ownershipUnknown: Boolean = false,
        val onTileClick: (VerticalContentTileItem.VerticalProgramTile, Int) -> Unit,
        val onTileImageClick: ((VerticalContentTileItem.VerticalProgramTile, Int) -> Unit)? = null
) : BaseDelegateAdapter() {

    override val layoutId: Int
        get() = R.layout.view_item_vertical_program_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean =
            items[position] is VerticalContentTileItem.VerticalProgramTile

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalProgramTileDelegateBinding
        val item = items[position] as VerticalContentTileItem.VerticalProgramTile
        val context = binding.root.context

        binding.textTitle.text = item.textTitle
        binding.textDescription.text = item.textDescription

        val parentalRating = item.parentalRating
        binding.textParentalRating.visible(parentalRating != null)
        binding.textParentalRating.text = parentalRating

        binding.progressBar.progress = item.progress

        // The sticker is tried first, then the discount text. The sticker view is hidden only when
        // the chain ends without a result.
        item.sticker?.let {
            binding.textSticker.applySticker(it)
        } ?: item.stickerDiscount?.let {
            binding.textSticker.text = it
            binding.textSticker.visible()
        } ?: binding.textSticker.gone()

        // History mode needs both ownership and the history collection style. For example, an
        // owned tile in any other collection falls through to the default branch.
        val isHistory = item.data.hasOwnership() && item.collectionStyle == CollectionStyle.history_collection
        if (ownershipUnknown) {
            binding.viewPlayTint.gone()
            binding.viewUpperGradient.visible()
            binding.viewBottomGradient.visible(item.isLive)
            binding.imagePlay.gone()
            binding.progressBar.visible(item.isLive)
        } else if (isHistory) {
            binding.viewPlayTint.visible()
            binding.viewUpperGradient.gone()
            binding.viewBottomGradient.gone()
            binding.imagePlay.visible()
            binding.progressBar.visible(item.isLive)
        } else {
            binding.viewPlayTint.gone()
            binding.viewBottomGradient.visible(item.isLive)
            binding.viewUpperGradient.visible()
            binding.imagePlay.gone()
            binding.progressBar.visible(item.isLive)
        }

        // This runs after the mode block, so a non-null isSelected hides the play icon, tint and
        // progress set there. A null value hides the selection views instead.
        item.isSelected?.let {
            binding.imageSelectionState.isSelected = it
            binding.imageSelectionState.visible()
            binding.imageBlackout.visible()

            binding.imagePlay.gone()
            binding.viewPlayTint.gone()
            binding.progressBar.gone()
        } ?: run {
            binding.imageSelectionState.gone()
            binding.imageBlackout.gone()
        }

        item.imageChannelUrl?.let {
            Picasso.with(context)
                    .load(it)
                    .into(binding.imageChannelLogo)
        } ?: run {
            // Cancelling stops a pending load for a previously bound item from landing in this
            // recycled logo view, and clearing the drawable removes its old logo.
            Picasso.with(context).cancelRequest(binding.imageChannelLogo)
            binding.imageChannelLogo.setImageDrawable(null)
        }

        // Vertical artwork fills and crops the tile. Any other image is fitted inside it without
        // cropping.
        binding.imageTile.scaleType = if (item.hasVerticalTile) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }

        Picasso.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.ic_tile_image_placeholder)
                .into(binding.imageTile)

        // The position is captured when the holder is bound and is passed back together with the
        // item.
        binding.root.setOnClickListener {
            onTileClick(item, position)
        }

        onTileImageClick?.let { onImageClick ->
            binding.imageTile.setOnClickListener {
                onImageClick(item, position)
            }
        }

        binding.imageFavorite.visible(item.isFavorite)
    }
}
