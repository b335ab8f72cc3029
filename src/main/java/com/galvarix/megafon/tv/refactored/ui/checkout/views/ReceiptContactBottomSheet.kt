/*
 * Shows a bottom sheet that collects the phone number or email a purchase receipt should go to,
 * and returns it as a ReceiptInfo. Callers pass a Popup.Receipt to update. Its channel decides
 * whether the single field is set up for phone or email input, and what it is prefilled with: the
 * receipt's own value or the household's stored receipt contact. A shared watcher rechecks the
 * field after every edit and enables next only for valid input. Pressing next reports the entry
 * and closes the sheet. The chooser only calls onChannelChooseListener, so changing the channel
 * relies on the caller calling update again.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.PatternsCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogReceiptContactBottomSheetBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptInfo
import com.galvarix.megafon.tv.refactored.ui.views.BaseBottomSheet
import com.galvarix.megafon.tv.ui.EditMsisdnTextWatcher
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import com.galvarix.megafon.tv.utils.ResHelper

class ReceiptContactBottomSheet(context: Context) : BaseBottomSheet(context) {

    private lateinit var binding: DialogReceiptContactBottomSheetBinding
    private val msisdnInputListener = EditMsisdnTextWatcher()

    private var receipt: Popup.Receipt? = null
    /**
     * Attached once in init and never removed. Until update sets receipt it does nothing, so next
     * is left untouched.
     */
    private val inputListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(e: Editable) {
            binding.run {
                receipt?.let {
                    // Checks the field's whole current text, not just the edited part, against the
                    // channel of the receipt last given to update.
                    next.isEnabled = isReceiptChannelInputValid(editInput.text.toString(), it.channel)
                }
            }
        }
    }

    var onConfirmListener: ((ReceiptInfo) -> Unit)? = null
    var onChannelChooseListener: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_receipt_contact_bottom_sheet, null, false)

        setContentView(binding.root)

        binding.run {
            next.setOnClickListener {
                // Reports the raw field text, with any formatting it contains, together with the
                // channel of the receipt last passed to update.
                onConfirmListener?.invoke(ReceiptInfo(receipt!!.channel, editInput.text.toString()))
                cancel()
            }
        }

        // Opens fully expanded. Because skipCollapsed is set, a swipe down hides the sheet instead
        // of stopping at the collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.run {
            editInput.addTextChangedListener(inputListener)
            receiptChannelChooser.setOnClickListener {
                onChannelChooseListener?.invoke()
            }
        }
    }

    /**
     * Clears the phone-only setup (format watcher, focus hook, length filter) before applying the
     * new channel, so switching to email leaves no phone formatting behind. The validation watcher
     * stays attached.
     */
    fun update(receipt: Popup.Receipt) {
        this.receipt = receipt
        binding.editInput.run {
            removeTextChangedListener(msisdnInputListener)
            onFocusChangeListener = null
            filters = arrayOf()
        }
        when (receipt.channel) {
            ReceiptChannel.msisdn -> fillFromMsisdn(receipt)
            // Null and unknown channels use the email form, and isReceiptChannelInputValid also
            // checks them as email.
            ReceiptChannel.unknown, ReceiptChannel.email, null -> fillFromEmail(receipt)
        }
    }

    private fun fillFromMsisdn(receipt: Popup.Receipt) {
        binding.run {
            receiptChannelChooser.text = ResHelper.getString(R.string.receipt_contact_input_msisdn)
            editInput.run {
                // Focusing an empty field inserts the "+7 " prefix and moves the cursor to its
                // end.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val currentText = text
                    if (hasFocus && currentText.isEmpty()) {
                        setText("+7 ")
                        Selection.setSelection(text, text.length)
                    }
                }
                // Added before setText below, so the prefilled number also passes through the
                // format watcher.
                addTextChangedListener(msisdnInputListener)
                filters = arrayOf(InputFilter.LengthFilter(20))
                inputType = InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                // Uses the receipt's number unless it is null or empty; otherwise it falls back to
                // the household's stored receipt number, which may itself be null.
                val value = if (!receipt.msisdn.isNullOrEmpty()) {
                    receipt.msisdn
                } else {
                    UserProfileManager.get().household.receiptContacts?.msisdn
                }
                // setText fires inputListener, so next is enabled or disabled for the prefilled
                // value right away.
                setText(value)
            }
        }
    }

    private fun fillFromEmail(receipt: Popup.Receipt) {
        binding.run {
            receiptChannelChooser.text = ResHelper.getString(R.string.receipt_contact_input_email)
            editInput.run {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                val value = if (!receipt.email.isNullOrEmpty()) {
                    receipt.email
                } else {
                    UserProfileManager.get().household.receiptContacts?.receiptEmail
                }

                setText(value)
            }
        }
    }

    /**
     * Email-like channels need non-empty text that fully matches the email pattern. Phone input is
     * passed through formatUniversal first, so isValidPhoneNumber checks the converted text rather
     * than what was typed.
     */
    private fun isReceiptChannelInputValid(input: String, channel: ReceiptChannel?) = when (channel) {
        null,
        ReceiptChannel.unknown,
        ReceiptChannel.email -> !TextUtils.isEmpty(input) && PatternsCompat.EMAIL_ADDRESS
                .matcher(input)
                .matches()

        ReceiptChannel.msisdn -> MsisdnFormatter.isValidPhoneNumber(
                MsisdnFormatter.formatUniversal(
                        input))
    }
}
