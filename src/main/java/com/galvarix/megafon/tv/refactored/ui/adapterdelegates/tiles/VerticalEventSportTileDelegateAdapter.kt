/*
 * Binds a VerticalEventTile into the vertical event layout. onBind sets the title, description and
 * parental rating, and shows the progress bar and bottom gradient only for positive progress. It
 * then loads the image with a placeholder and reports clicks with the position captured at bind
 * time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEventTileDelegateBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem.VerticalEventTile
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class VerticalEventSportTileDelegateAdapter(
        private val onClick: (tile: VerticalEventTile, pos: Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_event_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is VerticalEventTile

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalEventTileDelegateBinding
        val tile = items[position] as VerticalEventTile

        binding.run {
            val ctx = root.context

            textTitle.text = tile.textTitle
            textDescription.text = tile.textDescription

            val parentalRating = tile.parentalRating
            // Shown only when a rating is present, though the text is assigned either way.
            textParentalRating.visible(parentalRating != null)
            textParentalRating.text = parentalRating

            val progress = tile.progress
            // Both null and 0 count as no progress. For example, progress 0 sets the bar to 0 and
            // hides it and the gradient, while 35 shows both with the bar at 35.
            val hasProgress = progress != null && progress > 0
            progressBar.progress = progress ?: 0
            progressBar.visible(hasProgress)
            viewBottomGradient.visible(hasProgress)

            Picasso.with(ctx).load(tile.imageUrl)
                    .placeholder(R.drawable.ic_tile_image_placeholder)
                    .into(imageTile)

            root.setOnClickListener { onClick(tile, position) }
        }
    }
}
