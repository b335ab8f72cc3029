/*
 * Shows a dialog with two radio buttons for picking a ReceiptChannel, email or msisdn, and reports
 * each pick through a callback. newInstance builds it through the nested Builder, which inflates
 * the custom layout and creates the popup with the starting channel and the pick listener. The
 * positive button passes the last pick to the confirm listener, and the negative button only
 * closes. onCreateDialog wires the buttons only when a builder is present; a popup recreated
 * without one skips the wiring and is dismissed in onResume.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.SimpleDialog
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel

/**
 * receiptChannel holds the current pick and is overwritten in each checked callback; the default
 * listener ignores picks.
 */
class ChannelChooserPopup(
    var receiptChannel: ReceiptChannel? = null,
    val onChannelChooseListener: (ReceiptChannel) -> Unit = {}
) : SimpleDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (builder == null) {
            // Recreated by the system without its builder and listeners. Closed in onResume.
            return dialog
        }

        // The two buttons are kept exclusive by hand: checking one unchecks the other, whose
        // listener then sees isChecked false and does nothing.
        val checkEmail = customView.findViewById<RadioButton>(R.id.checkEmailReceipt)
        val checkPhone = customView.findViewById<RadioButton>(R.id.checkMsisdnReceipt)
        checkEmail.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ReceiptChannel.email.let {
                    receiptChannel = it
                    onChannelChooseListener(it)
                }
                checkPhone.isChecked = false
            }
        }
        checkPhone.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ReceiptChannel.msisdn.let {
                    receiptChannel = it
                    onChannelChooseListener(it)
                }
                checkEmail.isChecked = false
            }
        }
        // This runs after the listeners are attached, so setting the starting check fires the
        // listener once with the starting channel; null leaves both buttons unchecked.
        when (receiptChannel) {
            ReceiptChannel.msisdn -> checkPhone.isChecked = true
            ReceiptChannel.email -> checkEmail.isChecked = true
            else -> { }
        }

        return dialog
    }

    /**
     * A popup recreated by the system has no builder or listeners and is closed.
     */
    override fun onResume() {
        super.onResume()
        if (builder == null) {
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            context: Context,
            receiptChannel: ReceiptChannel,
            onConfirmListener: (ReceiptChannel) -> Unit
        ): ChannelChooserPopup {
            // Both lambdas capture this variable, and it starts at the passed channel, so
            // confirming without touching the buttons returns the starting channel.
            var selectedChannel = receiptChannel
            val dialog = Builder(context, receiptChannel) {
                selectedChannel = it
            }
                .setPositiveButton("Готово") {
                    onConfirmListener(selectedChannel)
                }
                .setNegativeButton(R.string.btn_caption_cancel, null)
                .create()

            // The cast holds as long as create() returns the instance made by
            // createDialogInstance.
            return dialog as ChannelChooserPopup
        }
    }

    class Builder(
        context: Context,
        var receiptChannel: ReceiptChannel?,
        val onChannelChooseListener: (ReceiptChannel) -> Unit
    ) : SimpleDialog.Builder(context) {

        override fun createDialogInstance(): SimpleDialog {
            return ChannelChooserPopup(receiptChannel, onChannelChooseListener)
        }

        init {
            // Inflated with a null parent, so the view gets no layout params from a container.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_checkout_receipt_channel_chooser, null, false)
            setCustomView(view)
        }
    }
}
