/*
 * Runs the promo code flow through PromoCodeViewModel: the typed code is checked, and the response
 * decides whether to activate it at once or first ask through a popup. While a request runs the
 * button is disabled, errors show under the field, and a successful activation replaces this
 * dialog with its result popup. The field can be prefilled from the newInstance argument.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentPromocodeInputBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Promo code entry: the code is checked first, the check's popup asks to activate it, and the
 * activation result is shown as a popup once this dialog closes.
 */
class PromoCodeInputDialog : BaseBindingFunctionDialog<FragmentPromocodeInputBinding>() {

    override val layoutId = R.layout.fragment_promocode_input

    override val isListeningBusEvents = false

    private val viewModel: PromoCodeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { dismiss() }
            // Prefilled only on first creation, so after recreation the restored text is not
            // overwritten by the argument.
            if (savedInstanceState == null) editPromoCode.setText(arguments?.getString(ARG_PROMO_CODE))
            // Returns true, consuming the action, only for Done; other IME actions keep their
            // default handling.
            editPromoCode.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) checkPromoCode() }
            }
            buttonActivate.setOnClickListener { checkPromoCode() }
        }
        viewModel.apply {
            // The button stays disabled while liveProgress is true, so taps cannot start a second
            // request alongside the first.
            observeNotNull(liveProgress) { binding.buttonActivate.isEnabled = !it }
            observeNotNull(liveResponseError) {
                binding.textError.text = it
                binding.textError.visible()
            }
            // A check without a popup activates straight away; with one, activation waits for the
            // popup's promocode_activate button.
            observeNotNull(liveCheckPromoCodeResponse) { (code, promocode) ->
                val popup = promocode.popup
                if (popup == null) {
                    activatePromoCode(code)
                } else {
                    showDialog(DialogFactory.makePopupDialog(requireContext(), popup,
                            mapOf(GeneralButton.Action.promocode_activate to Runnable { activatePromoCode(code) })),
                            "promo_code_check")
                }
            }
            observeNotNull(liveActivatePromoCodeResponseLive) { popup ->
                // whoever waits for this dialog's end (a link's DialogActivity finishes on it) waits for the result's instead
                val listener = onDismissListener.also { onDismissListener = null }
                dialogManager.showDialog(DialogFactory.makePopupDialog(requireContext(), popup, null as Runnable?), "promo_code_activated", listener)
                // The listener was cleared above, so this dismissal does not notify it.
                dismiss()
            }
        }
    }

    override fun reportScreenView() = viewModel.sendScreenViewEvent()

    private fun checkPromoCode() {
        // Surrounding spaces are trimmed, so "  AB12 " is sent as "AB12"; blank input returns
        // without a request or a message.
        val code = binding.editPromoCode.text.toString().trim()
        if (code.isEmpty()) return
        // The previous error is hidden before each new check, so it does not stay beside the next
        // result.
        binding.textError.visible(false)
        hideSoftKeyboard()
        viewModel.checkPromoCode(code)
    }

    companion object {
        private const val ARG_PROMO_CODE = "promo_code"

        @JvmField
        val meta = FragmentMeta("promo_code")

        @JvmStatic
        fun newInstance(promoCode: String?) = PromoCodeInputDialog().apply {
            // A null code is stored as null and leaves the field empty.
            arguments = Bundle().apply { putString(ARG_PROMO_CODE, promoCode) }
        }
    }
}
