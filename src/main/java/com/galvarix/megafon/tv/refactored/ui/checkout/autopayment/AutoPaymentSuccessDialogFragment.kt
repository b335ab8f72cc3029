/*
 * Shows a bottom sheet confirming autopayment, using the text of a GiftPopup passed in its
 * arguments. newInstance stores the popup, and popup reads it back lazily. onViewCreated puts the
 * header into the title and builds the message from the optional body text plus one line per
 * additional bonus.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentSuccessBinding
import com.galvarix.megafon.tv.model.entity.dialogs.GiftPopup
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment

class AutoPaymentSuccessDialogFragment :
    BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentSuccessBinding>() {

    override val layoutId = R.layout.fragment_auto_payment_success

    val popup by lazy {
        // Throws if arguments are missing, so create instances through newInstance.
        this.arguments!!.get(ARG_POPUP) as GiftPopup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            textTitle.text = popup.headerText
            val stringBuilder = StringBuilder()
            if (!popup.bodyText.isNullOrEmpty()) {
                stringBuilder.append(popup.bodyText)
                // Two line breaks end the body and leave one blank line before the bonuses. For
                // example, body "A" with bonuses x and y gives "A", an empty line, then the
                // formatted x and y lines.
                stringBuilder.appendLine()
                stringBuilder.appendLine()
            }

            if (popup.additionalBonus != null) {
                popup.additionalBonus!!.forEach {
                    // Each bonus value fills the auto_payment_feature string resource, so its
                    // format decides how a bonus line reads.
                    val bondsText = getString(R.string.auto_payment_feature, it)
                    stringBuilder.appendLine(bondsText)
                }
            }
            textMessage.text = stringBuilder.toString()

            buttonClose.setOnClickListener { dismiss() }

        }
    }

    companion object {
        private const val ARG_POPUP = "arg_popup"

        fun newInstance(popup: GiftPopup) =
            AutoPaymentSuccessDialogFragment().apply {
                arguments = bundleOf(
                    ARG_POPUP to popup
                )
            }
    }
}
