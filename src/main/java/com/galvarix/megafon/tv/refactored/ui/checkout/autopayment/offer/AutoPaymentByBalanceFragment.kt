/*
 * Shows an autopayment offer for one order paid from balance. newInstance puts the order id,
 * content name and offer content into the arguments. createAutoPayment hands the request to the
 * view model with false. A view-model error opens an error dialog for the order, and a success
 * popup opens a success dialog and closes this one. Any other close sends an analytics event.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.offer

import android.content.DialogInterface
import android.os.Bundle

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.dialogs.GiftPopup
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentSuccessDialogFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.error.AutoPaymentErrorDialogFragment

class AutoPaymentByBalanceFragment : AutoPaymentDialogFragment() {

    /**
     * Read only on first use, which is in the error observer. It throws if the arguments are
     * missing or "arg_order_id" is not an Int.
     */
    val orderId: Int by lazy {
        arguments!!["arg_order_id"] as Int
    }

    override val titleDialog = "Enabling autopayment"

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The event name comes out as "Enabling autopayment | Tap Switch off", with the content
        // name as label.
        if (!doNotSendDismissEvent) {
            GAHelper.get().buildAppEventHit("$titleDialog | Tap Switch off")
                .setLabel(contentName)
                .send()
        }
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        viewModel.apply {
            // The safe cast means nothing opens when the host is not a MobileBaseActivity. This
            // dialog stays open on error.
            observeNotNull(lifecycleOwner = this@AutoPaymentByBalanceFragment, liveData = liveError) {
                (activity as? MobileBaseActivity)?.openFullScreenDialog(
                    dialog = AutoPaymentErrorDialogFragment.newInstance(orderId, it),
                    tag = "ErrorAutoPaymentDialog"
                )
            }

            observeNotNull(lifecycleOwner = this@AutoPaymentByBalanceFragment, liveData = liveSuccessPopup) { it: GiftPopup ->
                (activity as? MobileBaseActivity)?.openFullScreenDialog(
                    dialog = AutoPaymentSuccessDialogFragment.newInstance(it),
                    tag = "SuccessAutoPaymentDialog"
                )
                // Set before dismiss() so that onDismiss skips the switch-off event when the close
                // follows a success.
                doNotSendDismissEvent = true
                dismiss()
            }
        }
    }

    override fun createAutoPayment() {
        viewModel.createAutoPayment(false)
    }

    companion object {
        fun newInstance(orderId: Int, contentName: String, content: AutoPaymentResponse) =
            AutoPaymentByBalanceFragment().apply {
                // The content name and offer content go in under keys that this class never reads
                // itself.
                arguments = bundleOf(
                    "arg_order_id" to orderId,
                    "arg_content_name" to contentName,
                    "arg_auto_payment_content" to content
                )
            }
    }
}
