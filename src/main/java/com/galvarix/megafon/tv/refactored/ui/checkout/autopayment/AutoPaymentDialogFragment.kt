/*
 * Shows a bottom-sheet dialog that offers to switch on automatic payment for an order, built from
 * an AutoPaymentResponse passed in its arguments. The fragment reads those arguments lazily and
 * seeds AutoPaymentViewModel only on first creation. From then on it renders what the view model
 * publishes: the response fills the texts and buttons, the selected method fills the payment row,
 * and progress, error and success drive the confirm button and follow-up full-screen dialogs.
 * Those child dialogs report back through the fragment-result keys in the companion, and each
 * result is passed on to the view model. Analytics events record the first show, changes of
 * payment method, and any close that is neither cancel nor success.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentBinding
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AutoPaymentDialogFragment : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentBinding>() {

    /**
     * The cancel button and a success set this. Every other way the dialog closes still sends
     * the switch-off event in onDismiss.
     */
    private var doNotSendDismissEvent = false

    /**
     * These arguments are read on first access and cast without checks, so they rely on
     * newInstance having put all three keys into the bundle.
     */
    val orderId by lazy { arguments!![ARG_ORDER_ID] as Int }
    val contentName by lazy { arguments!![ARG_CONTENT_NAME] as String }
    val autoPaymentContent by lazy { arguments!![ARG_AUTO_PAYMENT_CONTENT] as AutoPaymentResponse }

    /**
     * This is null when the host is not an IndexActivity, and then every pushFullscreenDialog call
     * below does nothing.
     */
    val navigator: IndexNavigator? get() = (activity as? IndexActivity)?.navigator
    /**
     * This is the text of the first popup button of type button_free, or null if there is none. It
     * is also used to restore the button label after progress ends.
     */
    val buttonConfirmTitle: String? get() = autoPaymentContent.autoPayments?.popup?.buttons
        ?.firstOrNull { it.type == GeneralButton.Type.button_free }?.text

    val viewModel by viewModel<AutoPaymentViewModel>()

    override val layoutId: Int = R.layout.fragment_auto_payment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null saved state means first creation, so the show-screen event is not sent again when
        // the fragment is recreated.
        if (savedInstanceState == null) {
            GAHelper.get().buildAppEventHit(AUTO_PAYMENT_SHOW_SCREEN_EVENT).setLabel(contentName).send()
        }

        setupViewModel(savedInstanceState)

        // The methods dialog sends back a PaymentMethodItem; a result of any other type is
        // ignored.
        setFragmentResultListener(KEY_DATA_SELECTED_METHODS) { _, bundle ->
            (bundle.getSerializable(ARG_SELECTED_PAYMENT_METHOD) as? PaymentMethodItem)?.let { paymentMethodItem ->
                onPaymentMethodSelected(paymentMethodItem)
            }
        }

        setFragmentResultListener(KEY_DATA_ERROR_REPEAT) { _, bundle ->
            val response = bundle.getSerializable(ARG_AUTOPAYMENT_RESPONSE) as? AutoPaymentResponse
            // A repeat from the error dialog republishes the response it carries. If that response
            // is null, the liveAutoPaymentResponse observer dismisses this dialog.
            viewModel.setAutoPaymentResponse(response)
        }

        setFragmentResultListener(KEY_DATA_ERROR_SUPPORT) { _, _ ->
            dismiss()
        }

        setFragmentResultListener(KEY_DATA_AUTOPAYMENT_CREATED) { _, bundle ->
            val autoPaymentId = bundle.getString(ARG_AUTOPAYMENT_ID)
            // After a card is added, the returned id is checked through the view model; a missing
            // id is only logged.
            autoPaymentId?.let { viewModel.checkAutoPayment(it) } ?: Timber.e("Autopayment id is null")
        }
    }

    fun setupViewModel(savedInstanceState: Bundle?) {
        with(viewModel) {
            // The view model outlives recreation. Seeding again would republish the original
            // argument response over one set later by a repeat.
            if (savedInstanceState == null) {
                this.contentName = this@AutoPaymentDialogFragment.contentName
                setAutoPaymentResponse(autoPaymentContent)
            }
            // This runs on every creation, with the methods in the order primary number,
            // additional numbers, cards. For example, one primary, two additional and one card
            // give a list of four in that order.
            handlePaymentMethods(
                ArrayList<PaymentMethod>().apply {
                    autoPaymentContent.primaryMsisdn?.let { add(it) }
                    autoPaymentContent.additionalMsisdns?.let { addAll(it) }
                    autoPaymentContent.cards?.let { addAll(it) }
                },
                autoPaymentContent.newCardInfo
            )

            observeNotNull(liveSuccessPopup) {
                navigator?.pushFullscreenDialog(AutoPaymentSuccessDialogFragment.newInstance(it))
                // The flag is set before dismiss, so onDismiss skips the switch-off event.
                doNotSendDismissEvent = true
                dismiss()
            }

            observeNotNull(livePaymentMethod) {
                // The row is filled from viewModel.selectedPaymentMethod, not from the value
                // emitted here.
                selectedPaymentMethod?.run {
                    binding.imagePayment.setImageResource(imageRes)
                    binding.textPaymentMethod.text = title
                }
            }

            observeNotNull(liveError) {
                navigator?.pushFullscreenDialog(AutoPaymentErrorDialogFragment.newInstance(orderId, it))
            }

            observeNotNull(liveProgress) {
                showProgressButton(it)
                // Cancel stays disabled while a request is in progress, so the dialog cannot be
                // closed halfway through one.
                binding.buttonCancel.isEnabled = !it
            }

            // observe is used here instead of observeNotNull because a null response is
            // meaningful: it closes the dialog.
            observe(liveAutoPaymentResponse) {
                if (it != null) {
                    setupLayout(it)
                } else {
                    dismiss()
                }
            }
        }
    }

    fun setupLayout(autoPaymentResponse: AutoPaymentResponse) {
        // If autoPayments is null, none of the texts or click listeners are set.
        autoPaymentResponse.autoPayments?.let { autoPayment ->
            with(binding) {
                textTitle.text = autoPayment.popup?.headerText

                val descriptionBuilder = StringBuilder()
                // With body "A" and bonuses "x" and "y", the text becomes "A\n" followed by one
                // "\n"-prefixed feature line each. That leaves a blank line between the body and
                // the first bonus.
                autoPayment.popup?.bodyText?.let { descriptionBuilder.append("$it\n") }
                autoPayment.popup?.additionalBonus?.forEach {
                    descriptionBuilder.append("\n${getString(R.string.auto_payment_feature, it)}")
                }
                textDescription.text = descriptionBuilder.toString()

                textAutoPaymentDescription.text = autoPayment.popup?.bonus

                layoutPayment.setOnClickListener {
                    // When a new-card item is selected, tapping the row goes straight to the
                    // add-card flow instead of the method list.
                    if (viewModel.selectedPaymentMethod is PaymentMethodItem.NewCardItem) {
                        addNewCard()
                    } else {
                        viewModel.livePaymentMethod.value?.run {
                            (activity as? IndexActivity)?.navigator?.pushFullscreenDialog(AutoPaymentMethodsDialogFragment.newInstance(this))
                        }
                    }
                }

                // If there is no button_free text, the confirm button keeps its layout text and
                // gets no click handler.
                buttonConfirmTitle?.let {
                    buttonConfirm.text = it
                    binding.buttonConfirm.setOnClickListener {
                        if (viewModel.selectedPaymentMethod is PaymentMethodItem.NewCardItem) {
                            addNewCard()
                        } else {
                            viewModel.createAutoPayment()
                        }
                    }
                }

                // If there is no close text, the cancel button gets no listener, and closing by
                // other means still sends the switch-off event.
                autoPayment.popup?.closeButtonText?.let {
                    buttonCancel.text = it
                    buttonCancel.setOnClickListener {
                        doNotSendDismissEvent = true
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Only new-card and card items are handled; any other kind sends no event and changes no
     * selection.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethodItem) {
        when (paymentMethod) {
            is PaymentMethodItem.NewCardItem -> {
                GAHelper.get().buildAppEventHit(AUTO_PAYMENT_CHANGE_PAY_METHOD_EVENT).setLabel(GA_PAY_METHOD_NEW_CARD).send()
                addNewCard()
            }
            is PaymentMethodItem.CardItem -> {
                GAHelper.get().buildAppEventHit(AUTO_PAYMENT_CHANGE_PAY_METHOD_EVENT).setLabel(GA_PAY_METHOD_CARD).send()
                viewModel.selectPaymentMethod(paymentMethod)
            }
            else -> Unit
        }
    }

    /**
     * This does nothing when the response carries no newCardInfo.
     */
    fun addNewCard() {
        autoPaymentContent.newCardInfo?.let {
            navigator?.pushFullscreenDialog(AutoPaymentAddNewCard.newInstance(it))
        }
    }

    fun showProgressButton(isProgress: Boolean) {
        with(binding.buttonConfirm) {
            // The button is disabled together with its spinner, so createAutoPayment cannot be
            // triggered twice while a request runs.
            isEnabled = !isProgress
            if (isProgress) {
                showProgress {
                    progressColor = Color.WHITE
                    gravity = 2
                }
            } else {
                hideProgress(buttonConfirmTitle)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A swipe, the back key, an outside tap, the support result or a null response all count
        // as switching off.
        if (!doNotSendDismissEvent) {
            GAHelper.get().buildAppEventHit(AUTO_PAYMENT_EVENT_SWITCH_OFF).setLabel(contentName).send()
        }
    }

    companion object {

        const val KEY_DATA_SELECTED_METHODS = "data_selected_methods"
        const val KEY_DATA_ERROR_REPEAT = "data_error_repeat"
        const val KEY_DATA_ERROR_SUPPORT = "data_error_support"
        const val KEY_DATA_AUTOPAYMENT_CREATED = "data_autopayment_created"

        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_CONTENT_NAME = "arg_content_name"
        private const val ARG_AUTO_PAYMENT_CONTENT = "arg_auto_payment_content"
        private const val ARG_SELECTED_PAYMENT_METHOD = "arg_selected_payment_method"
        private const val ARG_AUTOPAYMENT_RESPONSE = "arg_autopayment_response"
        private const val ARG_AUTOPAYMENT_ID = "arg_autopayment_id"

        private const val AUTO_PAYMENT_SHOW_SCREEN_EVENT = "Enabling autopayment | Show screen"
        private const val AUTO_PAYMENT_CHANGE_PAY_METHOD_EVENT = "Enabling autopayment | Change pay method"
        private const val AUTO_PAYMENT_EVENT_SWITCH_OFF = "Enabling autopayment | Tap Switch off"
        private const val GA_PAY_METHOD_CARD = "Card"
        private const val GA_PAY_METHOD_NEW_CARD = "New card"

        /**
         * This is the only shown place that fills the three arguments the lazy properties require.
         */
        fun newInstance(
            orderId: Int,
            contentName: String,
            content: AutoPaymentResponse
        ) = AutoPaymentDialogFragment().apply {
            arguments = bundleOf(ARG_ORDER_ID to orderId, ARG_CONTENT_NAME to contentName, ARG_AUTO_PAYMENT_CONTENT to content)
        }
    }
}
