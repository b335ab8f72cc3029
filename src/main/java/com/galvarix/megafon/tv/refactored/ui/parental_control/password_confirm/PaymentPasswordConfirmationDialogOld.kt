/*
 * A full-screen password dialog that confirms an action waiting on an OwnershipVm. It reads a
 * content key from its arguments and uses it to get the OwnershipVm from the host activity's view
 * model provider. It shows that action's description as the title and hides the forgot-password
 * button. Each confirm tap is logged to analytics with the action's event label. When the base
 * dialog reports success, the waiting action is confirmed and the dialog closes.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.password_confirm

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPurchaseBinding
import com.galvarix.megafon.tv.model.OwnershipVm
import com.galvarix.megafon.tv.model.OwnershipVmFactory
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.ui.view.CustomToolbar
import com.galvarix.megafon.tv.ui.view.UpperHintEditText

import fr.castorflex.android.circularprogressbar.CircularProgressBar

class PaymentPasswordConfirmationDialogOld : BasePasswordConfirmationDialog<FragmentPasswordConfirmationPurchaseBinding>() {

    override val layoutId: Int = R.layout.fragment_password_confirmation_purchase

    override val toolbar: CustomToolbar get() = binding.toolbar

    override val passwordInput: UpperHintEditText get() = binding.password

    override val passwordErrorHint: TextView get() = binding.passwordErrorHint

    override val confirmButton: TextView get() = binding.btnConfirm

    override val progressIndicator: CircularProgressBar get() = binding.progress

    override val forgotPasswordButton: TextView get() = binding.btnForgotPassword

    override val retryTitle: TextView get() = binding.retryTitle

    /**
     * This is read lazily on first use and throws if the arguments or key are missing, so the
     * dialog must be built through newInstance.
     */
    val contentModelKey by lazy {
        arguments!![KEY_CONTENT_MODEL] as String
    }

    /**
     * The view model is scoped to the activity, so the screen that set up the waiting action also
     * holds it.
     */
    val ownershipVm: OwnershipVm by lazy {
        OwnershipVmFactory.getForContent(
            contentModelKey,
            ViewModelProviders.of(requireActivity())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        forgotPasswordButton.invisible()
        binding.textTitle.text = ownershipVm.pendingConfirmationDescription
    }

    /**
     * The base dialog calls this after the password is accepted; the view model must act before
     * dismiss tears the dialog down.
     */
    override fun onConfirmed() {
        ownershipVm.confirmPendingAction()
        dismiss()
    }

    override fun onConfirmButtonClicked() {
        // The base handling runs first, and the tap is then logged whether or not the password
        // turns out to be correct.
        super.onConfirmButtonClicked()
        GAHelper.get()
            .buildAppEventHit(GAHelper.Action.TapPCConfirmPurchase)
            .setLabel(ownershipVm.pendingConfirmationEventLabel)
            .send()
    }

    companion object {
        private const val KEY_CONTENT_MODEL = "content_model_key"

        @JvmStatic
        fun newInstance(contentModelKey: String): PaymentPasswordConfirmationDialogOld =
            PaymentPasswordConfirmationDialogOld().apply {
                arguments = bundleOf(KEY_CONTENT_MODEL to contentModelKey)
                withStyle(R.style.Dialog_Fullscreen_Right)
            }
    }
}
