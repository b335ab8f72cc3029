/*
 * Payment variant of the password confirmation dialog. It supplies its views from the purchase
 * layout binding to BasePasswordConfirmationDialog and shows the view model's description of the
 * action as the title. The action travels in the fragment arguments under "confirming_action":
 * newInstance writes it and getActionFromArg reads it back. After a confirmed password, the dialog
 * returns that action to the caller as a fragment result and closes.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.password_confirm

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.setFragmentResult

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPurchaseBinding
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPayNow
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPaymentAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPurchase
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPurchaseJoint
import com.galvarix.megafon.tv.ui.view.CustomToolbar
import com.galvarix.megafon.tv.ui.view.UpperHintEditText

import fr.castorflex.android.circularprogressbar.CircularProgressBar

class PaymentPasswordConfirmationDialog :
    BasePasswordConfirmationDialog<FragmentPasswordConfirmationPurchaseBinding>() {

    override val layoutId: Int = R.layout.fragment_password_confirmation_purchase

    /**
     * Each view getter reads binding on every call rather than caching the view.
     */
    override val toolbar: CustomToolbar get() = binding.toolbar

    override val passwordInput: UpperHintEditText get() = binding.password

    override val passwordErrorHint: TextView get() = binding.passwordErrorHint

    override val confirmButton: TextView get() = binding.btnConfirm

    override val progressIndicator: CircularProgressBar get() = binding.progress

    override val forgotPasswordButton: TextView get() = binding.btnForgotPassword

    override val retryTitle: TextView get() = binding.retryTitle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The forgot-password link is hidden on this payment screen.
        forgotPasswordButton.invisible()
        // A missing stored action, or a purchase with no usable price, leaves the title empty.
        binding.textTitle.text = getActionFromArg?.let {
            viewModel.getPendingConfirmationDescription(it)
        } ?: ""
    }

    override fun onConfirmed() {
        // The result under "password_confirm_result" carries the confirmed action as
        // "pending_action". If no action is stored, no result is sent, but the dialog still
        // closes.
        getActionFromArg?.let { action ->
            setFragmentResult("password_confirm_result", bundleOf("pending_action" to action))
        }
        dismiss()
    }

    override fun onConfirmButtonClicked() {
        // Sends the tap event after the base handling, labelled with the package name or "-".
        super.onConfirmButtonClicked()
        GAHelper.get()
            .buildAppEventHit(GAHelper.Action.TapPCConfirmPurchase)
            .setLabel(viewModel.getPendingConfirmationEventLabel(getActionFromArg))
            .send()
    }

    /**
     * Read from the arguments on each access; null when no payment action was stored.
     */
    override val getActionFromArg: PendingAction?
        get() = ensureArguments().getSerializable("confirming_action") as PendingAction?

    override fun setActionArg(confirmingAction: PendingAction) {
        putParcelable(confirmingAction)
    }

    // Only payment actions are stored in the arguments
    fun putParcelable(confirmingAction: PendingAction?) {
        // Each of the three types is a PendingPaymentAction. Any other action maps to null and is
        // not stored, so a non-payment action passed to newInstance gives an empty title and no
        // result.
        val action: PendingPaymentAction? = when (confirmingAction) {
            is PendingPurchase -> confirmingAction
            is PendingPayNow -> confirmingAction
            is PendingPurchaseJoint -> confirmingAction
            else -> null
        }
        if (action != null) {
            ensureArguments().putSerializable("confirming_action", action)
        }
    }

    companion object {
        /**
         * Stores the action before the dialog is returned, so the arguments are in place when
         * onViewCreated reads them.
         */
        fun newInstance(pendingAction: PendingAction): PaymentPasswordConfirmationDialog =
            PaymentPasswordConfirmationDialog().apply {
                setActionArg(pendingAction)
                withStyle(R.style.Dialog_Fullscreen_Right)
            }
    }
}
