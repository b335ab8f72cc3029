/*
 * A bottom sheet that lists purchase options and reports the chosen option's payload. addButtons
 * maps checkout buttons to PurchaseOptionItem rows and swaps them into the adapter. The sheet is
 * the adapter's own listener. On selection it forwards the payload, if there is one, to listener
 * and dismisses itself.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogPurchaseOptionsBottomSheetBinding
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.ui.views.BaseBottomSheet
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class PurchaseOptionsBottomSheet(context: Context) : BaseBottomSheet(context), PurchaseOptionsDelegateAdapter.PurchaseOptionsListener {

    private val binding: DialogPurchaseOptionsBottomSheetBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.dialog_purchase_options_bottom_sheet, null, false
    )

    var listener: ((payload: CheckoutPayload) -> Unit)? = null

    private val adapter = BaseAdapter(PurchaseOptionsDelegateAdapter(this))

    init {
        setContentView(binding.root)
        // The sheet opens fully expanded. skipCollapsed makes it go straight to hidden instead of
        // stopping collapsed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        binding.recyclerOptions.apply {
            vertical()
            adapter = this@PurchaseOptionsBottomSheet.adapter
        }
    }

    fun addButtons(buttons: List<ButtonCheckoutItem>) {
        val list = buttons.map {
            // Only TypePurchase buttons carry a payload; every other kind becomes a row with a
            // null payload, which the adapter shows disabled.
            val payload = if (it is ButtonCheckoutItem.TypePurchase) {
                it.payload
            } else null
            PurchaseOptionItem(it.title, it.subtitle, it.bottomText, payload)
        }
        // The mapped list replaces whatever the adapter held before.
        adapter.swap(list)
    }

    override fun didSelectOption(item: PurchaseOptionItem) {
        // Without a payload no callback fires, but the sheet is still dismissed.
        item.payload?.let { listener?.invoke(it) }
        dismiss()
    }

}
