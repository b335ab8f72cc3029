/*
 * Binds each PaymentTypeLabel row: payment methods take their text from title and additional
 * entries from titleRes. The label's isSelected flag drives the title's selected state, and a tap
 * reports the label with its position to an optional listener.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemPaymentTypeLabelBinding
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel.Additional
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel.PaymentMethod
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class PaymentTypeLabelsDelegateAdapter(
    private var listener: IPaymentTypeLabelsListener?
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.item_payment_type_label

    override fun isForViewType(items: List<Any?>, position: Int) = items[position] is PaymentTypeLabel

    override fun onBind(
        items: List<*>,
        position: Int,
        holder: BaseViewHolder
    ): Unit = with(holder.binding as ItemPaymentTypeLabelBinding) {
        val payment = items[position] as PaymentTypeLabel

        title.apply {
            when (payment) {
                is PaymentMethod -> setText(payment.title)
                is Additional -> setText(payment.titleRes)
            }

            isSelected = payment.isSelected

            // The position is the one captured at bind time, which PaymentTypeView.select uses to
            // pick the item. While the listener is null, taps do nothing.
            setOnClickListener { listener?.didSelectPaymentType(payment, position) }
        }
    }

    interface IPaymentTypeLabelsListener {
        fun didSelectPaymentType(item: PaymentTypeLabel, position: Int)
    }
}
