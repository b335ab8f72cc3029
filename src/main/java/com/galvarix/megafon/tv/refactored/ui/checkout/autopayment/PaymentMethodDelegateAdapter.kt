package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPaymentMethodBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class PaymentMethodDelegateAdapter(
    private val onItemClick: (PaymentMethodItem) -> Unit
) : BaseDelegateAdapter<PaymentMethodItem, ViewItemPaymentMethodBinding>() {

    override val layoutId: Int = R.layout.view_item_payment_method

    /**
     * Only PaymentMethodItem entries are claimed, so this delegate can share a list with other
     * item types.
     */
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is PaymentMethodItem

    override fun onBind(
        items: List<PaymentMethodItem>,
        position: Int,
        holder: BaseViewHolder<ViewItemPaymentMethodBinding>
    ) = with(holder.binding) {
        val item = items[position]
        imagePayment.setImageResource(item.imageRes)
        imageCheck.visible(item.isSelected)
        textTitle.text = item.title
        // The listener is reset on each bind, so a recycled row reports the item it now shows.
        root.setOnClickListener {
            onItemClick(item)
        }
    }
}
