/*
 * Shows a bottom sheet after an auto payment fails, so the user can retry the check or contact
 * support. The repeat button asks AutoPaymentErrorViewModel to re-check by order id or by package,
 * ownership and payment type, depending on which newInstance built the arguments. Progress from
 * the view model drives the button's spinner. A delivered response goes to the parent as a
 * fragment result, and then the sheet closes.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.error

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentErrorBinding
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.extra
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.utils.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoPaymentErrorDialogFragment : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentErrorBinding>() {

    override val layoutId: Int = R.layout.fragment_auto_payment_error

    /**
     * Only the first newInstance fills this; only the second fills the three string extras below,
     * so an instance carries one set and the other set stays null.
     */
    private val orderId by extra<Int>(ARG_ORDER_ID)
    private val packageId by extra<String>(ARG_PAYMENT_ID)
    private val ownershipType by extra<String>(ARG_OWNERSHIP_TYPE)
    private val paymentType by extra<String>(ARG_PAYMENT_TYPE)
    private val viewModel by viewModel<AutoPaymentErrorViewModel>()

    companion object {

        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_PAYMENT_ID = "arg_payment_id"
        private const val ARG_OWNERSHIP_TYPE = "arg_ownership_type"
        private const val ARG_PAYMENT_TYPE = "arg_payment_type"
        private const val ARG_ERROR = "arg_error"
        private const val ARG_AUTOPAYMENT_RESPONSE = "arg_autopayment_response"
        private const val FRAGMENT_KEY_AUTOPAYMENT_ERROR_REPEAT = "data_error_repeat"
        private const val FRAGMENT_KEY_AUTOPAYMENT_ERROR_SUPPORT = "data_error_support"

        fun newInstance(orderId: Int, error: Throwable): AutoPaymentErrorDialogFragment =
            AutoPaymentErrorDialogFragment().apply {
                arguments = bundleOf(
                    ARG_ORDER_ID to orderId,
                    ARG_ERROR to error
                )
            }

        fun newInstance(packageId: String, ownershipType: String, paymentType: String, error: Throwable): AutoPaymentErrorDialogFragment =
            AutoPaymentErrorDialogFragment().apply {
                arguments = bundleOf(
                    ARG_PAYMENT_ID to packageId,
                    ARG_OWNERSHIP_TYPE to ownershipType,
                    ARG_PAYMENT_TYPE to paymentType,
                    ARG_ERROR to error
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the click listeners exist, so any retry started from the
        // layout already has its progress and result watched.
        setupViewModel()
        setupLayout()
    }

    private fun setupLayout() = with(binding) {
        textTitle.setText(R.string.auto_payment_error_title)
        textMessage.setText(R.string.auto_payment_error_message)
        buttonRepeat.setOnClickListener {
            // Without an order id, retry by package, ownership and payment type
            if (orderId != null) {
                viewModel.checkAutoPayment(orderId!!)
            } else {
                viewModel.checkAutoPayment(packageId, ownershipType, paymentType)
            }
        }
        buttonReportSupport.setOnClickListener { showReportSupport() }
    }

    private fun setupViewModel() {
        viewModel.apply {
            observeNotNull(liveProgress) { isProgress ->
                showProgress(isProgress)
            }
            // Fires on each new value, which can be a null body; the parent receives it under the
            // repeat key, then the sheet dismisses itself.
            observe(liveAutoPayment) { response ->
                setFragmentResult(FRAGMENT_KEY_AUTOPAYMENT_ERROR_REPEAT,
                    bundleOf(ARG_AUTOPAYMENT_RESPONSE to response))
                dismiss()
            }
        }
    }

    /**
     * Disables the button while a check runs, so it cannot start twice. When progress ends, the
     * button gets the close label and its listener is replaced by dismiss. After one attempt, for
     * example a failed check that only logs its error, the next tap closes the sheet instead of
     * retrying.
     */
    private fun showProgress(isProgress: Boolean) = with(binding.buttonRepeat) {
        isEnabled = !isProgress

        if (isProgress) {
            showProgress {
                progressColor = Color.WHITE
                gravity = 2
            }
        } else {
            hideProgress(getString(R.string.auto_payment_error_close))
            setOnClickListener { dismiss() }
        }
    }

    private fun showReportSupport() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Feedback)
        // On tablets support is reached by email, and this sheet stays open with no result posted.
        // Elsewhere the support dialog appears only when the host is an IndexActivity with a
        // navigator; otherwise only the analytics event is sent.
        if (Config.isTablet()) {
            AppUtils.sendEmailToSupport(context)
        } else {
            (activity as? IndexActivity)?.navigator?.let { navigator ->
                val supportDialog = DialogFactory.supportBuilder(activity)
                // Closing the support dialog posts an empty bundle under the support key and then
                // closes this sheet.
                supportDialog.onDismissListener = BaseDialogFragment.OnDismissListener {
                    setFragmentResult(FRAGMENT_KEY_AUTOPAYMENT_ERROR_SUPPORT, bundleOf())
                    dismiss()
                }
                navigator.pushFullscreenDialog(supportDialog)
            }
        }
    }
}
