/*
 * Binds PackageTileItem entries into list rows by loading each URL with Picasso into the tile
 * image with rounded corners. isForViewType claims only positions holding a PackageTileItem, which
 * is what the cast in onBind relies on.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.common.RoundedCornersTransformation
import com.galvarix.megafon.tv.databinding.ItemCheckoutPackageTileBinding
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class PackageTilesDelegateAdapter : BaseDelegateAdapter() {

    /**
     * One transformation instance is shared by every bind, with a radius of 4 converted through
     * toPx and all corners rounded.
     */
    val transform = RoundedCornersTransformation(4.toPx, 0, RoundedCornersTransformation.CornerType.ALL)

    override val layoutId: Int = R.layout.item_checkout_package_tile

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemCheckoutPackageTileBinding
        val item = items[position] as PackageTileItem

        val url = item.url
        Picasso
            .with(binding.root.context)
            .load(url)
            .transform(transform)
            .into(binding.imageTile)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PackageTileItem
    }
}
