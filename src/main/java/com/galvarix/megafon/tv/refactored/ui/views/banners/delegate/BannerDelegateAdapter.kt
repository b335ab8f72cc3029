/*
 * Binds a BannerViewItem into the banner row. It picks the tall or regular image by isTallBanner,
 * shows the title and parental rating only when they are non-null, applies the sticker and reports
 * taps with the item and its position.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemBannerBinding
import com.galvarix.megafon.tv.extensions.applyBannerSticker
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.display
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class BannerDelegateAdapter(
    var isTallBanner: Boolean,
    private val onBannerClick: (BannerViewItem, Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_banner

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemBannerBinding
        val viewItem = items[position] as BannerViewItem
        // isTallBanner is a var read on every bind, so changing it only affects rows bound after
        // the change.
        val imageUrl = when {
            isTallBanner -> viewItem.tallImageUrl
            else -> viewItem.imageUrl
        }
        binding.imageContainer.image.display(imageUrl, R.drawable.vod_image_placeholder)
        binding.textTitle.visible(viewItem.title != null)
        binding.textTitle.text = viewItem.title
        binding.textSubtitle.text = viewItem.description
        binding.textParentalRating.visible(viewItem.parentalRating != null)
        binding.textParentalRating.text = viewItem.parentalRating
        binding.textSticker.applyBannerSticker(viewItem.sticker)
        // The listener is replaced on each bind and reports the position the row had when it was
        // bound.
        binding.root.setOnClickListener { onBannerClick(viewItem, position) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BannerViewItem
}
