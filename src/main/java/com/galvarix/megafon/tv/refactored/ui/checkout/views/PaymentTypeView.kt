/*
 * Shows one group of payment options: a header, an optional radio button and a list of labels that
 * expands only while the group is checked. Tapping or checking the group selects the first label,
 * and tapping a label selects that position. Both paths report the label through
 * onPaymentTypeChecked. Selection lives in the adapter items' isSelected flags, which select
 * rewrites. Any change to radio visibility or items is followed by update so the divider and list
 * visibility stay in step.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPaymentTypeBinding
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.SelectItem

class PaymentTypeView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), PaymentTypeLabelsDelegateAdapter.IPaymentTypeLabelsListener {

    private val binding = bindingInflate<ViewPaymentTypeBinding>(R.layout.view_payment_type)
    private val adapter = BaseAdapter(PaymentTypeLabelsDelegateAdapter(this))
    var onPaymentTypeChecked: ((PaymentTypeLabel) -> Unit)? = null
    /**
     * When false, the list stays hidden even if the group is checked and has items.
     * PaymentTypesListView clears it for a card group holding only an add-card entry.
     */
    var expandEnabled = true

    init {
        setOnClickListener { setChecked(true) }

        // Every radio state change, including the one in setChecked, reruns update.
        binding.radioButton.setOnCheckedChangeListener { _, _ -> update() }

        binding.recyclerOptions.adapter = adapter

        StartSnapHelper().attachToRecyclerView(binding.recyclerOptions)

        update()
    }

    override fun didSelectPaymentType(item: PaymentTypeLabel, position: Int) {
        select(position)
        onPaymentTypeChecked?.invoke(item)
    }

    fun setPaymentTypes(items: List<PaymentTypeLabel>) {
        adapter.swap(items)

        update()
    }

    fun setDescription(@StringRes titleRes: Int, @DrawableRes drawableRes: Int) {
        binding.header.apply {
            setText(titleRes)
            setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
    }

    fun setCheckable(isCheckable: Boolean) {
        binding.radioButton.visible(isCheckable)

        update()
    }

    /**
     * Checking selects the first label, scrolls to it and reports it, so items must already be
     * set. Unchecking only clears the radio and reports nothing.
     */
    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            select(0)
            binding.recyclerOptions.scrollToPosition(0)
            onPaymentTypeChecked?.invoke(adapter.snapshot().firstOrNull() as PaymentTypeLabel)
        }

        binding.radioButton.isChecked = isChecked
    }

    /**
     * A null position clears every selection. Only items whose flag actually changes are redrawn.
     * Each notify is posted, so it runs on a later pass of the view's message queue rather than
     * inside this call.
     */
    fun select(position: Int?) {
        adapter.snapshot().forEachIndexed { index, item ->
            if (item is SelectItem) {
                if (position != null && position == index && !item.isSelected) {
                    item.isSelected = true

                    binding.recyclerOptions.post { adapter.notifyItemChanged(index) }
                } else if ((position == null || position != index) && item.isSelected) {
                    item.isSelected = false

                    binding.recyclerOptions.post { adapter.notifyItemChanged(index) }
                }
            }
        }

        if (position != null) {
            // The bottom text is shown only for cards issued via the operator's own payment source
            binding.bottomText.visibility =
                if ((adapter.getItemAt(position) as? PaymentTypeLabel.PaymentMethod.BankCard)?.source == CardPaymentMethod.CardSource.MEGAFON_INPLAT) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * With the radio visible and unchecked, both the divider and the list are hidden. With the
     * radio hidden, the list shows whenever there are items and expandEnabled holds, and the
     * divider stays hidden.
     */
    fun update() = with(binding) {
        val checked = radioButton.isChecked
        val hasRadioButton = radioButton.isVisible

        divider.visible(hasRadioButton && checked && adapter.snapshot().isNotEmpty())
        recyclerOptions.visible((!hasRadioButton || checked) && adapter.snapshot().isNotEmpty() && expandEnabled)
    }
}
