/*
 * Binds a VerticalEpisodeTile into its vertical tile layout. onBind first fills the texts. It then
 * picks one of three overlay states for the tint, gradients, progress bar and play icon, and
 * resolves the sticker. Last, a non-null selection state overrides the overlays, so the steps must
 * keep this order. Clicks report the tile and the position captured at bind time to the
 * constructor callbacks.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEpisodeTileDelegateBinding
import com.galvarix.megafon.tv.extensions.applySticker
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem.VerticalEpisodeTile
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class VerticalEpisodeTileDelegateAdapter(
    private val onTileClick: (tile: VerticalEpisodeTile, pos: Int) -> Unit,
    val onTileImageClick: ((tile: VerticalEpisodeTile, pos: Int) -> Unit)? = null,
    val isShowPlay: Boolean = true
) : BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.view_item_vertical_episode_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is VerticalEpisodeTile

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalEpisodeTileDelegateBinding
        val tile = items[position] as VerticalEpisodeTile

        binding.run {
            val ctx = root.context

            textTitle.text = tile.textTitle
            textDescription.text = tile.textDescription
            textDescription.visible(!tile.textDescription.isNullOrEmpty())

            val parentalRating = tile.parentalRating
            textParentalRating.visible(parentalRating != null)
            textParentalRating.text = parentalRating

            imageFavorite.visible(tile.isFavorite)

            val watchProgress = tile.watchProgress

            // This state needs isShowPlay, ownership and the history collection style all
            // together, and it takes precedence over watch progress. If watchProgress is null
            // here, the bar is set to 0 and hidden.
            if (isShowPlay && tile.data.hasOwnership() && tile.collectionStyle == CollectionStyle.history_collection) {
                viewPlayTint.visible()
                viewUpperGradient.gone()
                viewBottomGradient.gone()

                progressBar.visible(watchProgress != null)
                progressBar.progress = watchProgress ?: 0
                imagePlay.visible()
            } else if (watchProgress != null) {
                viewPlayTint.gone()
                viewBottomGradient.visible()
                viewUpperGradient.visible(tile.isFavorite)

                progressBar.visible()
                progressBar.progress = watchProgress

                imagePlay.gone()
            } else {
                viewPlayTint.gone()
                viewUpperGradient.visible(tile.isFavorite)
                viewBottomGradient.gone()

                imagePlay.gone()
                progressBar.gone()
            }

            (tile.sticker?.let {
                textSticker.applySticker(it)
            } ?: (tile.stickerDiscount?.also {
                textSticker.text = it
                textSticker.visible()
            })) ?: textSticker.gone()

            // Must stay after the overlay branch, because a non-null isSelected hides the play
            // icon, tint and progress bar whatever was set above. A null isSelected hides the
            // selection and blackout views instead.
            tile.isSelected?.also { isSelected ->
                imageSelectionState.isSelected = isSelected
                imageSelectionState.visible()
                imageBlackout.visible()
                imagePlay.gone()
                viewPlayTint.gone()
                progressBar.gone()
            } ?: imageSelectionState.gone().also { imageBlackout.gone() }

            Picasso.with(ctx)
                .load(tile.imageUrl)
                .placeholder(R.drawable.ic_tile_image_placeholder)
                .into(imageTile)

            root.setOnClickListener { onTileClick(tile, position) }
            // Set only when an image callback was passed, in addition to the root listener.
            onTileImageClick?.let { onImageClick ->
                imageTile.setOnClickListener { onImageClick(tile, position) }
            }
        }
    }
}
