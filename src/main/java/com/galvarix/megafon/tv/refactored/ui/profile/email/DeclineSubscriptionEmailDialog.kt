/*
 * Confirmation dialog for declining email subscription, filled from a Popup with its header, body,
 * first button as accept and closeButtonText as cancel. The popup and callbacks arrive through the
 * constructor, which newInstance wraps, and each button runs its callback before dismissing.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.email

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogProfileDeclineEmailSubscriptionBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment

class DeclineSubscriptionEmailDialog(
    private val popup: Popup? = null,
    private val onAccept: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) : BaseBindingDialogFragment<DialogProfileDeclineEmailSubscriptionBinding>() {

    override val layoutId = R.layout.dialog_profile_decline_email_subscription

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Recreated by the system without its popup and callbacks, so it closes.
        val popup = popup ?: return dismiss()
        binding.run {
            title.text = popup.headerText
            subtitle.text = popup.bodyText
            // Only the first button is used. Its text is always shown, but the accept listener is
            // set only for the confirm action, so any other action leaves the button without a
            // click handler. With no buttons, the layout's own text stays.
            popup.buttons?.firstOrNull()?.let { button ->
                buttonAccept.text = button.text
                if (button.action == GeneralButton.Action.confirm) {
                    buttonAccept.setOnClickListener {
                        onAccept.invoke()
                        dismiss()
                    }
                }
            }
            // Cancel is always wired, whatever buttons the popup carries.
            buttonCancel.text = popup.closeButtonText
            buttonCancel.setOnClickListener {
                onCancel.invoke()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            popup: Popup,
            accept: () -> Unit,
            cancel: () -> Unit
        ): BaseDialogFragment = DeclineSubscriptionEmailDialog(popup, accept, cancel)
    }
}
