/*
 * Binds one vertical video-on-demand tile in a delegate-based list: the type check picks list
 * items of the vertical VOD tile type, and onBind fills the inflated layout from that item. Each
 * view's visibility comes from the item's fields and the constructor flags. Later steps override
 * earlier ones: selection mode hides the play overlay and progress, and ownership status can
 * replace the description. Click listeners are set again on every bind.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import android.content.Context
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalVodTileDelegateBinding
import com.galvarix.megafon.tv.extensions.applySticker
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

/**
 * Constructor flags switch whole features for all tiles this adapter binds; when onTileImageClick
 * is null, the image gets no listener of its own.
 */
class VerticalVodTileDelegateAdapter(
    private val onTileClick: (tile: VerticalContentTileItem.VerticalVodTile, position: Int) -> Unit,
    val onTileImageClick: ((tile: VerticalContentTileItem.VerticalVodTile, position: Int) -> Unit)? = null,
    val isShowFavorite: Boolean = true,
    val isShowPlay: Boolean = true,
    val isShowOwnershipStatus: Boolean = false,
    val isShowOwned: Boolean = false,
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_vod_tile_delegate

    /**
     * onBind casts both the binding and the item without checks, so it relies on this test having
     * chosen the position.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is VerticalContentTileItem.VerticalVodTile

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalVodTileDelegateBinding
        val item = items[position] as VerticalContentTileItem.VerticalVodTile
        val context: Context = binding.root.context

        binding.textTitle.text = item.textTitle
        binding.textDescription.text = item.textDescription
        binding.textDescription.visible(!item.textDescription.isNullOrEmpty())

        val parentalRating = item.parentalRating
        binding.textParentalRating.visible(parentalRating != null)
        binding.textParentalRating.text = parentalRating

        // The play overlay needs all three conditions: an owned item outside the history
        // collection style, for example, shows no play icon.
        val isPlayVisible =
            isShowPlay && item.data.hasOwnership() && item.collectionStyle == CollectionStyle.history_collection

        // With the play overlay shown, both gradients are hidden. Otherwise the bottom gradient
        // follows watch progress and the upper one follows the favorite badge, so each overlay
        // gets its backing shade.
        if (isPlayVisible) {
            binding.viewPlayTint.visible()
            binding.viewUpperGradient.gone()
            binding.viewBottomGradient.gone()
        } else {
            binding.viewPlayTint.gone()
            binding.viewBottomGradient.visible(item.watchProgress != null)
            binding.viewUpperGradient.visible(isShowFavorite && item.isFavorite)
        }
        binding.imagePlay.visible(isPlayVisible)

        binding.imageFavorite.visible(isShowFavorite && item.isFavorite)


        // A null progress hides the bar; otherwise the value is converted with toInt for the bar's
        // integer progress.
        with(item.watchProgress) {
            if (this == null) {
                binding.progressBar.gone()
            } else {
                binding.progressBar.visible()
                binding.progressBar.progress = this.toInt()
            }

        }

        // A full sticker takes priority; the discount text is the fallback, and with neither the
        // sticker view is hidden.
        item.sticker?.let { binding.textSticker.applySticker(it) }
            ?: run {
                if (item.stickerDiscount == null) {
                    binding.textSticker.gone()
                } else {
                    binding.textSticker.text = item.stickerDiscount
                    binding.textSticker.visible()
                }
            }

        // A non-null isSelected means selection mode: it must run after the play and progress
        // steps because it hides the views they may have shown, and it adds a blackout over the
        // image.
        with(item.isSelected) {
            if (this == null) {
                binding.imageSelectionState.gone()
                binding.imageBlackout.gone()
            } else {
                binding.imageSelectionState.isSelected = this
                binding.imageSelectionState.visible()
                binding.imageBlackout.visible()
                binding.imagePlay.gone()
                binding.viewPlayTint.gone()
                binding.progressBar.gone()
            }
        }

        Picasso.with(context).load(item.imageUrl).placeholder(R.drawable.ic_tile_image_placeholder)
            .into(binding.imageTile)

        // Only purchased or rented items swap the description for an ownership label; when the
        // flag is off, neither view is touched here.
        if (isShowOwnershipStatus) {
            when (item.data.ownership?.ownershipType) {
                OwnershipType.LIFETIME_PURCHASE -> {
                    binding.textOwnership.visible()
                    binding.textDescription.gone()
                    binding.textOwnership.text = context.getString(R.string.content_purchased)
                }
                OwnershipType.RENT_SHORT_TERM -> {
                    binding.textOwnership.visible()
                    binding.textDescription.gone()
                    binding.textOwnership.text = context.getString(R.string.content_in_rent)
                }
                else -> {
                    binding.textOwnership.gone()
                    binding.textDescription.visible()
                }
            }
        }

        binding.imageOwned.visible(isShowOwned && item.data.hasOwnership())

        // Listeners capture the item and position of this bind.
        binding.root.setOnClickListener { onTileClick(item, position) }
        onTileImageClick?.let {
            binding.imageTile.setOnClickListener { onTileImageClick.invoke(item, position) }
        }
    }
}
