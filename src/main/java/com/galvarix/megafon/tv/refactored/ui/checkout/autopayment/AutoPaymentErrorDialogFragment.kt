/*
 * Shows an autopayment error bottom sheet that offers two actions: retry the autopayment check for
 * the order, or contact support. Retry passes the order id from the arguments to
 * AutoPaymentErrorViewModel. Progress updates lock and animate the retry button. A delivered
 * AutoPaymentResponse is published as "data_error_repeat" before the sheet closes. On tablets,
 * support opens an email. On phones it pushes a support dialog, and closing that dialog publishes
 * "data_error_support" and dismisses this sheet.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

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
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.utils.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoPaymentErrorDialogFragment : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentErrorBinding>() {

    companion object {
        fun newInstance(orderId: Int, error: Throwable) =
            AutoPaymentErrorDialogFragment().apply {
                arguments = bundleOf(
                    "arg_order_id" to orderId,
                    "arg_error" to error
                )
            }
    }

    override val layoutId: Int = R.layout.fragment_auto_payment_error

    /**
     * Read lazily from the arguments and cast to Int, so it throws if newInstance was not used.
     */
    private val orderId: Int by lazy {
        arguments!!["arg_order_id"] as Int
    }

    /**
     * The Koin viewModel delegate scopes the view model to this fragment, so a check that is in
     * flight survives a configuration change.
     */
    private val viewModel: AutoPaymentErrorViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupLayout()
    }

    private fun setupLayout() {
        binding.apply {
            textTitle.setText(R.string.auto_payment_error_title)
            textMessage.setText(R.string.auto_payment_error_message)
            buttonRepeat.setOnClickListener {
                viewModel.checkAutoPayment(orderId)
            }
            buttonReportSupport.setOnClickListener {
                showReportSupport()
            }
        }
    }

    private fun setupViewModel() {
        viewModel.apply {
            observeNotNull(liveProgress) {
                showProgress(it)
            }
            // The response is forwarded through the fragment result so the caller can act on the
            // retried check, and then the sheet closes.
            observe(liveAutoPayment) { autoPayment ->
                setFragmentResult(
                    "data_error_repeat",
                    bundleOf(
                        "arg_autopayment_response" to autoPayment
                    )
                )
                dismiss()
            }
        }
    }

    /**
     * Once progress ends, the retry button becomes a close button. Its label changes to
     * auto_payment_error_close and its click listener is replaced by dismiss, so later taps close
     * the sheet instead of retrying.
     */
    private fun showProgress(isProgress: Boolean) {
        binding.buttonRepeat.apply {
            // The button is disabled while a check runs, so repeated taps cannot start parallel
            // requests.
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
    }

    private fun showReportSupport() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Feedback)
        // Tablets go straight to email. Phones need the IndexActivity navigator, and if the host
        // is a different activity nothing happens.
        if (Config.isTablet()) {
            AppUtils.sendEmailToSupport(context)
        } else {
            (activity as? IndexActivity)?.navigator?.let { navigator ->
                val dialog = DialogFactory.supportBuilder(activity)
                // The result is published only when the support dialog closes, and this sheet then
                // dismisses too.
                dialog.onDismissListener = BaseDialogFragment.OnDismissListener {
                    setFragmentResult("data_error_support", bundleOf())
                    dismiss()
                }
                navigator.pushFullscreenDialog(dialog)
            }
        }
    }
}
