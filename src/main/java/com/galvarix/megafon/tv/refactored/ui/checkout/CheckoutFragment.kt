/*
 * Runs the checkout screen: it shows a purchase payload's header, offer, package info and prices,
 * collects the user's price and payment choice, and starts payment through a view model shared
 * with the host activity. onViewCreated first wires the views, then renders the payload and
 * subscribes to the view model's live data, but only when a payload is present. Price and payment
 * picks arrive through the listener callbacks, are stored on the view model and drive the confirm
 * button text. A confirm tap either runs transparent registration first, whose success re-enters
 * onClickButtonConfirm, or goes straight there; that method routes by payment type to the add-card
 * screen, a web top-up sheet, the receipt contact sheet or processPayment. Payment progress then
 * comes back through livePaymentOrder into handleCheckoutResult.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentCheckoutBinding
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel
import com.galvarix.megafon.tv.model.entity.purchases.Price
import com.galvarix.megafon.tv.refactored.domain.base.Data
import com.galvarix.megafon.tv.refactored.domain.base.DataState
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.linkify
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.toggleVisibility
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ChannelChooserPopup
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PackageTilesDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypesListView
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PriceView
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ReceiptContactBottomSheet
import com.galvarix.megafon.tv.refactored.ui.views.WebViewBottomSheet
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements both picker listener interfaces so setupLayout can register this fragment directly on
 * viewPrice and viewPayment.
 */
class CheckoutFragment : BaseBindingFragment<FragmentCheckoutBinding>(), PriceView.IPriceListener, PaymentTypesListView.IPaymentListener {

    override val layoutId: Int
        get() = R.layout.fragment_checkout

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the activity and its selections,
     * payload and receipt info outlive this fragment's view and are visible to other fragments of
     * the same activity.
     */
    val sharedViewModel: CheckoutViewModel by sharedViewModel()

    private val adapterPackages = BaseAdapter(
        PackageTilesDelegateAdapter()
    )
    /**
     * Last text chosen by updateButtonConfirmText; handleCheckoutResult passes it to hideProgress
     * to restore the label that showProgress replaced. Stays null until both a price and a payment
     * are selected.
     */
    private var buttonConfirmText: String? = null

    companion object {
        fun newInstance(): CheckoutFragment = CheckoutFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        // With no payload, the layout is wired but nothing is rendered and no observers are
        // registered.
        sharedViewModel.payload?.let {
            handlePayload(it)
            observeNotNull(sharedViewModel.livePaymentLabels, ::handlePaymentLabels)
            observeNotNull(sharedViewModel.livePackageTiles, adapterPackages::swap)
            observeNotNull(sharedViewModel.livePaymentOrder, ::handleCheckoutResult)
            observeNotNull(sharedViewModel.liveConfirmEnabled) {
                binding.buttonConfirm.isEnabled = it
            }
            observeNotNull(sharedViewModel.liveCheckboxOfferVisibility) {
                binding.offerCheckBox.visible(it)
            }
            observeNotNull(sharedViewModel.liveProlongationTextVisibility) {
                binding.textProlongation.visible(it)
            }
            // Success re-enters the confirm path directly rather than through the button listener,
            // so the showOffer check does not start registration again.
            observeNotNull(sharedViewModel.transparentRegistrationSuccess) {
                onClickButtonConfirm()
            }
            observeNotNull(sharedViewModel.transparentRegistrationError) {
                binding.textError.run {
                    text = getString(R.string.checkout_error_default)
                    visible()
                }
            }
        }
    }

    override fun didSelectPrice(price: Price) {
        sharedViewModel.selectedPrice = price
        updateButtonConfirmText()
    }

    /**
     * The button text and the card hint both depend on the new selection, so both are refreshed
     * here.
     */
    override fun didSelectPayment(paymentTypeLabel: PaymentTypeLabel) {
        sharedViewModel.selectedPayment = paymentTypeLabel
        updateButtonConfirmText()
        updateTextFromPopup(paymentTypeLabel)
    }

    /**
     * The hint shows only for a bank card whose popup code is "popup_subsn_on_card": the body text
     * with the checkout_prolongation_diff string removed and trimmed. Any other label, a card
     * without a popup or any other code hides the view.
     */
    fun updateTextFromPopup(paymentTypeLabel: PaymentTypeLabel) {
        binding.textFromPopup.let { view ->
            (paymentTypeLabel as? PaymentTypeLabel.PaymentMethod.BankCard)?.popup
                ?.let {
                    if (it.code == "popup_subsn_on_card") {
                        view.apply {
                            text = it.bodyText
                                .replace(ResHelper.getString(R.string.checkout_prolongation_diff), "")
                                .trim()
                            visible(true)
                        }
                    } else {
                        view.visible(false)
                    }
                } ?: view.visible(false)
        }
    }

    fun setupLayout() {
        with(binding) {
            // The button must be bound here before handleCheckoutResult calls showProgress and
            // hideProgress on it.
            this@CheckoutFragment.bindProgressButton(buttonConfirm)

            layoutPackageInfo.setOnClickListener {
                // The check runs before the toggle, so the event is sent on the tap that shows the
                // details.
                if (!layoutPackageDetails.root.isVisible) {
                    reportShowInfo()
                }
                layoutPackageDetails.root.toggleVisibility()
                // Read after the toggle: 0 degrees when the details are now open, 180 when closed.
                imageArrow.animate().rotation(if (layoutPackageDetails.root.isVisible) 0f else 180f).start()
            }
            layoutPackageDetails.packageTiles.apply {
                horizontal()
                adapter = adapterPackages
            }

            // When the payload asks for the offer, registration runs first and payment only
            // continues through the transparentRegistrationSuccess observer.
            buttonConfirm.setOnClickListener {
                if (sharedViewModel.payload?.checkout?.showOffer == true) {
                    sharedViewModel.performTransparentRegistration()
                } else {
                    onClickButtonConfirm()
                }
            }
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            offerCheckBox.setOnClickListener {
                // A null offerUrl does nothing; an empty one falls back to Config.EULA_URL.
                sharedViewModel.payload?.checkout?.offerUrl?.let {
                    val url = it.ifEmpty {
                        Config.EULA_URL
                    }
                    AppUtils.openUrl(context, url)
                }
            }
            viewPrice.listener = this@CheckoutFragment
            viewPayment.listener = this@CheckoutFragment
        }
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Checkout)
    }

    fun onClickButtonConfirm() {
        sharedViewModel.selectedPayment.let { paymentType ->
            when (paymentType) {
                is PaymentTypeLabel.Additional.AddBankCard -> navigateAddCard()
                is PaymentTypeLabel.Additional.ReplenishPhone -> {
                    // isYotaPhone chooses which operator's top-up page opens in the sheet.
                    val url = if (paymentType.isYotaPhone) R.string.yota_payment_url else R.string.megafon_payment_url
                    WebViewBottomSheet(requireContext(), getString(url)).show()
                }
                is PaymentTypeLabel.Additional.PromisedPayment -> {
                    WebViewBottomSheet(requireContext(), ResHelper.getString(R.string.megafon_payment_url)).show()
                }
                else -> {
                    // The else branch covers PaymentMethod labels and a null selection. When a
                    // card's popup requires receipt input, the method returns here even if the
                    // card has no receipt, so no payment starts; with a receipt, payment is
                    // started later by the sheet's confirm listener.
                    val bankCard = sharedViewModel.selectedPayment as? PaymentTypeLabel.PaymentMethod.BankCard
                    bankCard?.popup?.let {
                        if (it.code == "popup_input_receipt_contact_checkout" && it.isShowReceiptInput) {
                            bankCard.receipt?.run {
                                showReceiptPopup()
                            }
                            return
                        }
                    }

                    // Analytics are sent before processPayment; the receipt path above sends
                    // neither event.
                    reportPaymentMethod()
                    reportPurchaseConfirm()
                    sharedViewModel.processPayment()
                }
            }
        }
    }

    /**
     * Needs a bank card with a receipt; otherwise it returns without showing anything.
     */
    fun showReceiptPopup() {
        val receipt = ((sharedViewModel.selectedPayment as? PaymentTypeLabel.PaymentMethod.BankCard)?.receipt) ?: return
        // An unset channel defaults to email on the selected card's own receipt object, so the
        // default persists for later opens.
        if (receipt.channel == null) {
            receipt.channel = ReceiptChannel.email
        }
        context?.let {
            ReceiptContactBottomSheet(it).run {
                update(receipt)
                // Stores the entered contact on the view model before processPayment so the
                // payment can use it.
                onConfirmListener = { r ->
                    sharedViewModel.receiptInfo = r
                    hideSoftKeyboard()
                    sharedViewModel.processPayment()
                }
                // Picking a channel refreshes the sheet with a new receipt built from the chosen
                // channel plus the existing email and msisdn.
                onChannelChooseListener = {
                    ChannelChooserPopup
                        .newInstance(it, receipt.channel) { channel ->
                            // Contact data is kept, only the channel changes
                            update(Popup.Receipt().apply {
                                this.channel = channel
                                email = receipt.email
                                msisdn = receipt.msisdn
                            })
                        }.show(
                            (activity as CheckoutActivity).supportFragmentManager,
                            "ChannelChooserPopup"
                        )
                }
                show()
            }
        }
    }

    /**
     * Sent only when the analytics context names a purchase product, labelled with that product's
     * name.
     */
    fun reportPurchaseConfirm() {
        sharedViewModel.payload?.analyticsContext?.purchaseProduct?.let {
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapCheckoutConfirmPurchase)
                .setLabel(it.name)
                .send()
        }
    }

    fun reportShowInfo() {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapCheckoutInfo).send()
    }

    /**
     * Example: an Additional label gives TapCheckoutClickNext; a BankCard with a subscription
     * price gives TapCheckoutClickPurchase labelled "Card"; a method with a non-subscription price
     * yields a null action and no event. Both selections and a purchase product are required.
     */
    fun reportPaymentMethod() {
        val payment = sharedViewModel.selectedPayment ?: return
        val selectedPrice = sharedViewModel.selectedPrice ?: return

        val action = when {
            payment is PaymentTypeLabel.Additional -> GAHelper.Action.TapCheckoutClickNext
            selectedPrice.ownershipType.isSubscription -> GAHelper.Action.TapCheckoutClickPurchase
            else -> null
        }
        val paymentName = when (payment) {
            is PaymentTypeLabel.PaymentMethod.BankCard -> "Card"
            is PaymentTypeLabel.PaymentMethod.Phone -> "Phone"
            else -> "Unknown"
        }
        sharedViewModel.payload?.let {
            if (it.analyticsContext?.purchaseProduct != null && action != null) {
                GAHelper.get().buildAppEventHit(action)
                    .setLabel(paymentName)
                    .send()
            }
        }
    }

    /**
     * Each state sets the loader and error label together, so a retry after an error hides the
     * stale error while loading.
     */
    fun handlePaymentLabels(data: Data<List<PaymentTypeLabel>>) {
        with(binding) {
            when (data.state) {
                DataState.LOADING -> {
                    viewPayment.progress = true
                    textPaymentTypeError.gone()
                }
                DataState.ERROR -> {
                    viewPayment.progress = false
                    textPaymentTypeError.visible()
                }
                DataState.SUCCESS -> {
                    viewPayment.progress = false
                    textPaymentTypeError.gone()
                    // A success with a null value keeps the list shown so far.
                    data.value?.run {
                        viewPayment.update(this)
                    }
                }
            }
        }
    }

    /**
     * Optional texts follow one rule: a null or blank value hides its view instead of showing an
     * empty one.
     */
    fun handlePayload(payload: CheckoutPayload) {
        with(binding) {
            toolbar.title = payload.checkout?.header ?: ""
            payload.checkout?.offerText
                .takeIf { !it.isNullOrBlank() }
                ?.let {
                    textOffer.run {
                        text = it
                        visible()
                        linkify()
                    }
                } ?: textOffer.gone()

            payload.checkout?.packageName
                .takeIf { !it.isNullOrBlank() }
                ?.let {
                    textPackageTitle.text = it
                    layoutPackageInfo.visible()
                } ?: run {
                    layoutPackageDetails.root.gone()
                    layoutPackageInfo.gone()
                }

            payload.checkout?.additionalText
                .takeIf { !it.isNullOrBlank() }
                ?.let {
                    textPackageDescription.run {
                        text = it
                        visible()
                    }
                } ?: textPackageDescription.gone()

            // One rent or lifetime price hides the picker and promo steps; one other price is
            // shown alone, with promo steps when freePromoPeriodDays > 0 (7 gives freeDaysCount
            // 7). Zero or several prices go to setPrices.
            if (payload.prices.size == 1) {
                val price = payload.prices.first()
                if (price.ownershipType.isRentOrLifetime) {
                    viewPrice.gone()
                    viewPromoSteps.gone()
                } else {
                    viewPrice.visible()
                    viewPrice.setSinglePrice(price)
                    if (price.freePromoPeriodDays > 0) {
                        viewPromoSteps.freeDaysCount = price.freePromoPeriodDays
                        viewPromoSteps.visible()
                    } else {
                        viewPromoSteps.gone()
                    }
                }
            } else {
                viewPromoSteps.gone()
                viewPrice.setPrices(payload.prices)
            }
            // Returns early unless both selections already exist, so the text may stay unchanged
            // until the picker callbacks fire.
            updateButtonConfirmText()

            // A checkout error replaces the header title and shows the generic error text.
            payload.checkoutError?.let {
                toolbar.title = it
                textError.run {
                    visible()
                    text = getString(R.string.checkout_error_default)
                }
            }
            // The screen view uses the final title, error or header, and is skipped when the title
            // is empty.
            if (toolbar.title.isNotEmpty()) {
                sendScreenViewEvent(toolbar.title.toString())
            }
        }
    }

    /**
     * Each emission re-enables the button outside LOADING, overriding liveConfirmEnabled, resets
     * the title from the payload, hides the error, then reapplies it only for ERROR. A checkout
     * error resends its screen view on every emission.
     */
    fun handleCheckoutResult(data: Data<CheckoutResult>) {
        with(binding) {
            buttonConfirm.isEnabled = data.state != DataState.LOADING
            toolbar.title = sharedViewModel.payload?.checkoutError ?: sharedViewModel.payload?.checkout?.header ?: ""
            sharedViewModel.payload?.checkoutError?.let { sendScreenViewEvent(it) }
            textError.gone()
            when (data.state) {
                DataState.LOADING -> buttonConfirm.showProgress { progressColor = Color.WHITE }
                DataState.SUCCESS -> buttonConfirm.hideProgress(buttonConfirmText)
                DataState.ERROR -> {
                    buttonConfirm.hideProgress(buttonConfirmText)
                    textError.run {
                        visible()
                        text = getString(R.string.checkout_error_default)
                    }
                    data.error
                }
            }
        }
    }

    fun updateButtonConfirmText() {
        val selectedPayment = sharedViewModel.selectedPayment ?: return
        val selectedPrice = sharedViewModel.selectedPrice ?: return

        // Order matters: an Additional label wins over any price, and rent or lifetime is checked
        // before subscription. Example: a bank card with a rent price whose amountRub is 199
        // formats button_pay_rent with 199.
        buttonConfirmText = when {
            selectedPayment is PaymentTypeLabel.Additional -> getString(R.string.button_pay_next)
            selectedPrice.ownershipType.isRentOrLifetime -> getString(R.string.button_pay_rent, selectedPrice.amountRub)
            selectedPrice.ownershipType.isSubscription -> getString(R.string.button_pay_subscription)
            else -> getString(R.string.button_pay_rent, selectedPrice.amountRub)
        }
        binding.buttonConfirm.text = buttonConfirmText
    }

    /**
     * Adds rather than replaces, with a back-stack entry, so back returns to this checkout; with
     * no activity attached nothing happens.
     */
    fun navigateAddCard() {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.container, CheckoutNewCardFragment.newInstance())
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Sends a screen view under the given label instead of the fixed Checkout screen name sent by
     * setupLayout.
     */
    fun sendScreenViewEvent(screenLabel: String) = GAHelper.get().sendScreenViewEvent(screenLabel)
}
