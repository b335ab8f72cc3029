/*
 * Defines the list delegate that binds a cross-sale banner row. CrossSaleViewItem.from copies a
 * CrossSaleViewModel into the item, and onBind fills the banner from that item. Every subscribe
 * tap goes to the single onClick lambda given to the constructor.
 */
package com.galvarix.megafon.tv.refactored.ui.main.kids.crosssale

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemCrossaleBannerBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class CrossSaleDelegateAdapter(val onClick: () -> Unit) : BaseDelegateAdapter() {

    /**
     * Layout inflated for each cross-sale banner row.
     */
    override val layoutId = R.layout.view_item_crossale_banner

    /**
     * Assumes isForViewType already matched, so the casts to CrossSaleViewItem and
     * ViewItemCrossaleBannerBinding are expected to succeed.
     */
    override fun onBind(viewItems: List<*>, position: Int, holder: BaseViewHolder) {
        val item = viewItems[position] as CrossSaleViewItem
        val binding = holder.binding as ViewItemCrossaleBannerBinding
        with(binding) {
            Picasso.with(holder.itemView.context).load(item.imageUrl).into(imagePoster)
            textHeader.setText(item.header)
            textBody.setText(item.description)
            // Null and "" are handled alike, so a banner with no body text drops its body view.
            textBody.gone(item.description == null || item.description.isEmpty())
            progress.visible(item.isShowProgress)
            buttonSubscribe.setText(item.buttonText)
            // The button is passed true only when it has text and a purchase is in progress.
            // Example: text "Subscribe" with progress on gives true; with progress off it gives
            // false.
            buttonSubscribe.gone(item.buttonText.isNotEmpty() && item.isShowProgress)
            buttonSubscribe.setOnClickListener { onClick() }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is CrossSaleViewItem
}
