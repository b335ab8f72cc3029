/*
 * Fills the poster layout for any BannerEmptyViewItem by displaying the placeholder drawable with
 * no image URL. It sets no text and no click listener, so the slot stays inert until real banner
 * items replace it.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemBannerPosterBinding
import com.galvarix.megafon.tv.refactored.utils.display
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class BannerEmptyDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_banner_poster

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemBannerPosterBinding
        binding.image.display(null, R.drawable.vod_image_placeholder)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BannerEmptyViewItem
}
