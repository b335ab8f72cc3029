/*
 * Binds one package tile in a delegate-based list from a VerticalPackageTile. It fills in the
 * title, package count, payment text, parental rating and ownership marker, and one sticker. It
 * loads the remote image with Picasso. Content of kind MixedEst also shows the header and lets the
 * title wrap to two lines. A click reports the item and the position captured at bind time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import android.widget.ImageView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalPackageTileDelegateBinding
import com.galvarix.megafon.tv.extensions.applySticker
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class VerticalPackageTileDelegateAdapter(
    private val onClick: (VerticalContentTileItem.VerticalPackageTile, Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_package_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is VerticalContentTileItem.VerticalPackageTile
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) = with(holder) {
        val binding = holder.binding as ViewItemVerticalPackageTileDelegateBinding
        val item = items[position] as VerticalContentTileItem.VerticalPackageTile
        val context = binding.root.context

        // Both the header visibility and the title line mode depend on this one flag.
        val isMixedEstTcv = item.data.content.kind == ContentKind.MixedEst

        binding.header.visible(isMixedEstTcv)
        binding.textTitle.apply {
            text = item.textTitle
            // Each branch sets the line mode explicitly, so a recycled view does not keep the
            // other kind's setting.
            if (isMixedEstTcv) {
                isSingleLine = false
                maxLines = 2
            } else {
                isSingleLine = true
            }
        }
        binding.textPackageCount.text = item.textPackageCount
        binding.textPackagePayment.text = item.textPackagePayment

        val parentalRating = item.parentalRating
        binding.textParentalRating.visible(parentalRating != null)
        binding.textParentalRating.text = parentalRating

        binding.imageOwned.visible(item.isOwned)

        // Each step of this elvis chain runs only when the step before it yields null; with both
        // sticker and stickerDiscount null, the sticker view is hidden.
        item.sticker?.let(binding.textSticker::applySticker)
            ?: item.stickerDiscount?.let {
                binding.textSticker.text = it
                binding.textSticker.visible()
            } ?: binding.textSticker.gone()

        // Vertical artwork is cropped to fill the tile; other artwork is scaled down to fit inside
        // it.
        binding.imageTile.scaleType =
            if (item.hasVerticalTile) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE

        Picasso.with(context)
            .load(item.imageUrl)
            .placeholder(R.drawable.ic_tile_image_placeholder)
            .into(binding.imageTile)
        binding.root.setOnClickListener { onClick.invoke(item, position) }
    }
}
