/*
 * Binds PurchaseOptionItem rows for the purchase options list. The title comes from
 * CheckoutStringHelper as a non-primary button title. The bottom text is shown only when present.
 * Rows are enabled only when they carry a payload, and each click hands the item to the listener.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemPurchaseOptionBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class PurchaseOptionsDelegateAdapter(
    private val listener: PurchaseOptionsListener?
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.item_purchase_option

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemPurchaseOptionBinding
        // The cast is valid because isForViewType accepts only PurchaseOptionItem positions.
        val item = items[position] as PurchaseOptionItem

        binding.textTitle.text = CheckoutStringHelper.getPurchaseFullTitle(
            context = binding.root.context,
            title = item.title,
            subTitle = item.subTitle,
            isPrimaryButton = false
        )

        binding.textBottom.apply {
            // Text is assigned only when present, and visibility is set every time. A recycled row
            // may keep old text while it is hidden.
            if (item.bottomText != null) text = item.bottomText
            visible(item.bottomText != null)
        }

        // The enabled state marks rows that have no payload, and the click handler is still
        // attached either way.
        binding.root.isEnabled = item.payload != null
        binding.root.setOnClickListener {
            listener?.didSelectOption(item)
        }
    }

    interface PurchaseOptionsListener {
        fun didSelectOption(item: PurchaseOptionItem)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is PurchaseOptionItem
}
