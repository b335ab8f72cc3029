/*
 * Binds a vertical collection group tile for positions that hold a
 * VerticalCollectionGroupTileItem. It sets the title, loads the image with Picasso over a
 * placeholder drawable and wires the tile click. The click callback receives the item and the
 * position captured at bind time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalCollectionGroupTileDelegateBinding
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class VerticalCollectionGroupTileDelegateAdapter(
    private val onClick: (VerticalCollectionGroupTileItem, position: Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_vertical_collection_group_tile_delegate

    /**
     * These casts rely on isForViewType having matched this position, so the binding and item
     * types line up.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalCollectionGroupTileDelegateBinding
        val item = items[position] as VerticalCollectionGroupTileItem
        val context = binding.root.context

        binding.textTitle.text = item.title

        // Picasso shows the placeholder drawable until the image at imageUrl has loaded.
        Picasso.with(context).load(item.imageUrl).placeholder(R.drawable.ic_tile_image_placeholder).into(binding.imageTile)

        binding.root.setOnClickListener { onClick(item, position) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is VerticalCollectionGroupTileItem
    }
}
