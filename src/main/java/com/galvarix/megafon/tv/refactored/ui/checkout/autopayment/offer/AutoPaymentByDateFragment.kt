/*
 * Shows the by-date autopayment offer for a package. It keeps the package id, ownership type and
 * payment type in its arguments. createAutoPayment sends true with those three values to the view
 * model. An error opens an error dialog built from the same values. An active autopayment is
 * handed back to the caller as a fragment result, and then this dialog closes.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.offer

import android.os.Bundle

import androidx.fragment.app.setFragmentResult

import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.error.AutoPaymentErrorDialogFragment

class AutoPaymentByDateFragment : AutoPaymentDialogFragment() {

    /**
     * The "arg_payment_id" key holds the package id. Each lazy getter throws if the arguments are
     * missing or the value is not a String.
     */
    val packageId: String by lazy {
        arguments!!["arg_payment_id"] as String
    }

    val ownershipType: String by lazy {
        arguments!!["arg_ownership_type"] as String
    }

    val paymentType: String by lazy {
        arguments!!["arg_payment_type"] as String
    }

    override val titleDialog = "Enabling autopayment - by date"

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        viewModel.apply {
            // The error dialog gets the same three values, and this dialog stays open.
            observeNotNull(lifecycleOwner = this@AutoPaymentByDateFragment, liveData = liveError) {
                (activity as? MobileBaseActivity)?.openFullScreenDialog(
                    dialog = AutoPaymentErrorDialogFragment.newInstance(packageId, ownershipType, paymentType, it),
                    tag = "ErrorAutoPaymentDialog"
                )
            }

            observeNotNull(lifecycleOwner = this@AutoPaymentByDateFragment, liveData = liveAutopaymentActive) {
                // The caller must listen for "data_autopayment" to read the id under
                // "arg_autopayment_id". The result is set before dismiss() so it is posted even as
                // the dialog closes.
                setFragmentResult("data_autopayment", bundleOf("arg_autopayment_id" to it))
                dismiss()
            }
        }
    }

    override fun createAutoPayment() {
        viewModel.createAutoPayment(true, packageId, ownershipType, paymentType)
    }

    companion object {
        fun newInstance(
            packageId: String,
            ownershipType: String,
            paymentType: String,
            contentName: String,
            content: AutoPaymentResponse
        ) = AutoPaymentByDateFragment().apply {
            // The keys must match the ones the lazy getters read.
            arguments = bundleOf(
                "arg_payment_id" to packageId,
                "arg_ownership_type" to ownershipType,
                "arg_payment_type" to paymentType,
                "arg_content_name" to contentName,
                "arg_auto_payment_content" to content
            )
        }
    }
}
