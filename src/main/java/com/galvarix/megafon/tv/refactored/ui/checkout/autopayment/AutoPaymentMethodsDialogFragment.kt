/*
 * Shows a bottom sheet that lists the payment methods passed in its arguments and reports the
 * tapped one back as a fragment result. newInstance puts the list into the arguments bundle, and
 * paymentMethods reads it back lazily on first use. onViewCreated hands that list to the adapter,
 * whose delegate calls onPaymentMethodSelected when an item is tapped.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentMethodsBinding
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class AutoPaymentMethodsDialogFragment :
    BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentMethodsBinding>() {

    override val layoutId = R.layout.fragment_auto_payment_methods

    private val adapters =
        BaseAdapter(PaymentMethodDelegateAdapter(this::onPaymentMethodSelected))

    val paymentMethods by lazy {
        // Throws if the fragment has no arguments, so instances should come from newInstance; the
        // cast to the list type is unchecked.
        this@AutoPaymentMethodsDialogFragment.arguments!!.get(ARG_PAYMENT_METHODS) as List<PaymentMethodItem>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapters.swapWithoutDiffUtils(paymentMethods)
        with(binding) {
            recyclerPaymentMethods.adapter = adapters
            recyclerPaymentMethods.vertical()
        }
    }

    fun onPaymentMethodSelected(paymentMethodItem: PaymentMethodItem) {
        val bundle = bundleOf(ARG_SELECTED_PAYMENT_METHOD to paymentMethodItem)
        // Listeners register for DATA_SELECTED_METHODS and read the chosen item from the bundle
        // under ARG_SELECTED_PAYMENT_METHOD.
        setFragmentResult(DATA_SELECTED_METHODS, bundle)
        // The result is set before dismissing, so it is delivered even though the sheet closes.
        dismiss()
    }

    companion object {
        private const val ARG_PAYMENT_METHODS = "arg_payment_methods"
        const val ARG_SELECTED_PAYMENT_METHOD = "arg_selected_payment_method"
        const val DATA_SELECTED_METHODS = "data_selected_methods"


        fun newInstance(paymentMethods: List<PaymentMethodItem>) =
            AutoPaymentMethodsDialogFragment().apply {
                arguments = bundleOf(
                    ARG_PAYMENT_METHODS to paymentMethods
                )
            }
    }
}
