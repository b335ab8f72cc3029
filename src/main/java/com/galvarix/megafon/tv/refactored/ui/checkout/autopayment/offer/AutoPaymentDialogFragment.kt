/*
 * Shows a bottom-sheet offer to set up autopayment for a content item, and leaves the title text
 * and the creation call to subclasses. Setup runs from onViewCreated. It sends a show-screen
 * analytics hit on first creation and seeds the view model from the fragment arguments. It then
 * builds the list of payment methods and observes the view model's live data. Fragment-result
 * listeners take results from the method chooser, the error dialog and the new-card flow. The
 * observed autopayment response drives the UI: a non-null value re-renders the layout and null
 * closes the dialog.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.offer

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentBinding
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentAddNewCardFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.paymethods.AutoPaymentMethodsDialogFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.paymethods.PaymentMethodItem
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

abstract class AutoPaymentDialogFragment : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentBinding>() {

    companion object {

        /**
         * Returns the by-balance subclass keyed by an integer order id; the overload below returns
         * the by-date subclass keyed by package, ownership and payment type strings.
         */
        fun newInstance(
            orderId: Int,
            contentName: String,
            content: AutoPaymentResponse
        ) = AutoPaymentByBalanceFragment.newInstance(orderId, contentName, content)

        fun newInstance(
            packageId: String,
            ownershipType: String,
            paymentType: String,
            contentName: String,
            content: AutoPaymentResponse
        ) = AutoPaymentByDateFragment.newInstance(packageId, ownershipType, paymentType, contentName, content)
    }
    /**
     * Unsynchronized lazy, so the Koin view model lookup happens on first access.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<AutoPaymentViewModel>() }

    /**
     * Read from the arguments on first access; throws if the arguments or the key are missing.
     */
    val contentName by lazy { arguments!!.get("arg_content_name") as String }
    val autoPaymentContent by lazy { arguments!!.get("arg_auto_payment_content") as AutoPaymentResponse }
    /**
     * Set to true only by the cancel button, right before it dismisses.
     */
    var doNotSendDismissEvent = false

    override val layoutId = R.layout.fragment_auto_payment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, so a restore after recreation does not log a second show-screen
        // hit.
        if (savedInstanceState == null) {
            GAHelper.get().buildAppEventHit("$titleDialog | Show screen").setLabel(contentName).send()
        }
        setupViewModel(savedInstanceState)

        // Payment method selected
        setFragmentResultListener("data_selected_methods") { _, bundle ->
            val method = bundle.getSerializable("arg_selected_payment_method") as? PaymentMethodItem
            // Results that are missing or are not a PaymentMethodItem are ignored.
            method?.let(::onPaymentMethodSelected)
        }

        // Retry after an error
        setFragmentResultListener("data_error_repeat") { _, bundle ->
            val responseData = bundle.getSerializable("arg_autopayment_response") as? AutoPaymentResponse
            // Stores whatever the error dialog returned, which is null if the key is absent or
            // holds another type.
            viewModel.autoPaymentResponse = responseData
        }

        // Dismiss after an error
        setFragmentResultListener("data_error_support") { _, _ -> dismiss() }

        // When autopayment created
        setFragmentResultListener("data_autopayment_created") { _, bundle ->
            val autoPaymentId = bundle.getString("arg_autopayment_id")
            // A missing id is only logged, and the dialog stays as it is.
            if (autoPaymentId == null) {
                Timber.e("Autopayment id is null")
            } else {
                viewModel.checkAutoPayment(autoPaymentId)
            }
        }
    }

    abstract val titleDialog: String

    abstract fun createAutoPayment()

    val buttonConfirmTitle: String?
        get() = autoPaymentContent.autoPayments?.popup?.buttons?.find { it.type == GeneralButton.Type.button_free }?.text

    fun setupLayout(autoPaymentResponse: AutoPaymentResponse) {
        // A response without autoPayments renders nothing.
        autoPaymentResponse.autoPayments?.let { autoPaymentItem ->
            with(binding) {
                textTitle.text = autoPaymentItem.popup?.headerText
                // Example: bodyText "A" with bonuses x and y builds "A", a blank line, then the
                // feature line for x, a newline, and the feature line for y.
                val description = StringBuilder().apply {
                    autoPaymentItem.popup?.bodyText?.let {
                        append(it)
                        appendLine()
                    }
                    autoPaymentItem.popup?.additionalBonus?.forEach {
                        appendLine()
                        append(getString(R.string.auto_payment_feature, it))
                    }
                }
                textDescription.text = description.toString()
                // Bonus
                textAutoPaymentDescription.text = autoPaymentItem.popup?.bonus

                // Change payment method
                layoutPayment.setOnClickListener {
                    // When the new-card item is the current choice, tapping the payment row goes
                    // straight to card entry instead of the chooser.
                    if (viewModel.selectedPaymentMethod is PaymentMethodItem.NewCardItem) {
                        addNewCard()
                    } else {
                        // The chooser opens only when the live value is a list; for any other
                        // value the tap does nothing.
                        when (val paymentMethods = viewModel.livePaymentMethod.value) {
                            is List<PaymentMethodItem> -> {
                                (activity as? MobileBaseActivity)?.openFullScreenDialog(
                                    AutoPaymentMethodsDialogFragment.newInstance(paymentMethods),
                                    "AutoPaymentMethodsDialog"
                                )
                            }
                        }
                    }
                }

                buttonConfirmTitle?.let {
                    buttonConfirm.text = it
                    buttonConfirm.setOnClickListener {
                        // Same routing as the payment row: new card leads to card entry, any other
                        // method creates the autopayment.
                        if (viewModel.selectedPaymentMethod is PaymentMethodItem.NewCardItem) {
                            addNewCard()
                        } else {
                            createAutoPayment()
                        }
                    }
                }
                autoPaymentItem.popup?.closeButtonText?.let {
                    with(buttonCancel) {
                        text = it
                        setOnClickListener {
                            // The flag is set before dismiss() so the dismissal is marked as
                            // coming from the cancel button.
                            doNotSendDismissEvent = true
                            dismiss()
                        }
                        // Blank text hides the button; a null closeButtonText leaves the button
                        // untouched.
                        visible(it.isNotBlank())
                    }
                }
            }
        }
    }

    fun addNewCard() {
        // Does nothing without newCardInfo or when the host is not a MobileBaseActivity.
        autoPaymentContent.newCardInfo?.let {
            (activity as? MobileBaseActivity)?.openFullScreenDialog(
                AutoPaymentAddNewCardFragment.newInstance(it, titleDialog),
                "NewCardAutoPaymentDialog"
            )
        }
    }

    fun onPaymentMethodSelected(paymentMethodItem: PaymentMethodItem) {
        // Only NewCardItem and CardItem are handled; other method types send no analytics and
        // change nothing.
        if (paymentMethodItem is PaymentMethodItem.NewCardItem) {
            GAHelper.get().buildAppEventHit("$titleDialog | Change pay method").setLabel("New card").send()

            addNewCard()
        } else if (paymentMethodItem is PaymentMethodItem.CardItem) {
            GAHelper.get().buildAppEventHit("$titleDialog | Change pay method").setLabel("Card").send()

            viewModel.selectPaymentMethod(paymentMethodItem)
        }
    }

    fun showProgressButton(isProgress: Boolean) {
        with(binding.buttonConfirm) {
            // Disabled during progress to block repeated taps; hiding the progress restores the
            // confirm title, or null if there is none.
            isEnabled = !isProgress
            if (isProgress) {
                showProgress {
                    progressColor = Color.WHITE
                    gravity = DrawableButton.GRAVITY_CENTER
                }
            } else hideProgress(buttonConfirmTitle)
        }
    }

    open fun setupViewModel(savedInstanceState: Bundle?) {
        with(viewModel) {
            if (savedInstanceState == null) {
                // Seeded only on first creation; after recreation the view model keeps its earlier
                // values.
                this.contentName = this@AutoPaymentDialogFragment.contentName
                this.titleDialog = this@AutoPaymentDialogFragment.titleDialog
                this.autoPaymentResponse = autoPaymentContent
            }

            // Payment
            val listPaymentMethods = mutableListOf<Serializable>()
            autoPaymentContent.primaryMsisdn?.let(listPaymentMethods::add)
            autoPaymentContent.additionalMsisdns?.let(listPaymentMethods::addAll)
            autoPaymentContent.cards?.let(listPaymentMethods::addAll)
            handlePaymentMethods(listPaymentMethods, autoPaymentContent.newCardInfo)

            observeNotNull(livePaymentMethod) {
                selectedPaymentMethod?.let { method ->
                    with(binding) {
                        // The arrow's visibility follows whether the new-card item is selected.
                        imageArrow.gone(method is PaymentMethodItem.NewCardItem)
                        imagePayment.setImageResource(method.imageRes)
                        textPaymentMethod.text = method.title
                    }
                }
            }

            // Progress disables the confirm and cancel buttons together.
            observeNotNull(liveProgress) {
                showProgressButton(it)
                binding.buttonCancel.isEnabled = !it
            }

            // Uses observe rather than observeNotNull so that a null response reaches this block
            // and closes the dialog.
            observe(liveAutoPaymentResponse) {
                if (it != null) setupLayout(it)
                else dismiss()
            }
        }
    }
}
