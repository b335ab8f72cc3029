/*
 * Builds the payment chooser by splitting labels into a card group and a phone group, each shown
 * as a PaymentTypeView. update empties the container and adds the groups. refresh then wires them
 * so that checking one unchecks the others and passes the chosen label to the listener. Labels of
 * neither kind are left out.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPaymentTypesListBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel.Additional
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel.PaymentMethod
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PaymentTypesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = bindingInflate<ViewPaymentTypesListBinding>(R.layout.view_payment_types_list)

    var listener: IPaymentListener? = null

    var progress = false
        set(value) {
            field = value

            binding.progressBar.visible(value)
        }

    /**
     * This is recomputed from the container's children on every read, so it reflects whatever
     * update last added.
     */
    private val paymentTypeViews: List<PaymentTypeView>
        get() = binding.layoutContainer.children.filterIsInstance<PaymentTypeView>().toList()

    fun update(items: List<PaymentTypeLabel>): Unit = with(binding) {
        layoutContainer.removeAllViews()

        val bankCards = items.filter { it is PaymentMethod.BankCard || it is Additional.AddBankCard }
        val phones = items.filter {
            it is PaymentMethod.Phone || it is Additional.PromisedPayment || it is Additional.ReplenishPhone
        }

        if (bankCards.isNotEmpty()) {
            PaymentTypeView(context).apply {
                setPaymentTypes(bankCards)
                setDescription(R.string.payment_method_bank_card_header, R.drawable.ic_payment_card)
                // A list holding only AddBankCard has size 1 and a non-BankCard first item, so
                // expandEnabled is false and its options stay collapsed. One BankCard, or any two
                // items, keeps it expandable.
                expandEnabled = bankCards.size != 1 || bankCards.first() is PaymentTypeLabel.PaymentMethod.BankCard
                layoutContainer.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }

        val phonesView = if (phones.isNotEmpty()) {
            PaymentTypeView(context).apply {
                setPaymentTypes(phones)
                setDescription(R.string.payment_method_phone_header, R.drawable.ic_payment_phone)
                layoutContainer.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        } else null

        // This must run before the setChecked calls below, because checking invokes
        // onPaymentTypeChecked, which refresh installs.
        refresh()

        // A preselected phone checks the phone group, otherwise the first group is checked
        phones
            .find { it is PaymentMethod.Phone && it.isSelected }
            ?.let { phonesView?.setChecked(true) } ?: paymentTypeViews.firstOrNull()
            ?.setChecked(true)
    }

    fun refresh() {
        val types = paymentTypeViews
        types.forEach { view ->
            view.setCheckable(types.size > 1)
            view.onPaymentTypeChecked = { method: PaymentTypeLabel ->
                types.forEach { subView -> if (subView != view) subView.setChecked(false) }
                listener?.didSelectPayment(method)
            }
        }
    }

    interface IPaymentListener {
        fun didSelectPayment(paymentTypeLabel: PaymentTypeLabel)
    }
}
