/*
 * Renders each PaymentMethodItem into the payment-method row layout, showing its image, title and
 * a check mark for the selected state. Taps are passed back through the caller's callback, which
 * decides what selection changes.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPaymentMethodBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class PaymentMethodDelegateAdapter(
    private val onItemClick: (PaymentMethodItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_payment_method

    /**
     * Claims any position holding a PaymentMethodItem, so all three subtypes share this one row
     * layout.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is PaymentMethodItem

    override fun onBind(
        items: List<*>,
        position: Int,
        holder: BaseViewHolder
    ) = with(holder.binding as ViewItemPaymentMethodBinding) {
        val item = items[position] as PaymentMethodItem
        imagePayment.setImageResource(item.imageRes)
        imageCheck.visible(item.isSelected)
        textTitle.text = item.title
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        root.setOnClickListener {
            onItemClick(item)
        }
    }
}
