/*
 * Drives a purchase checkout screen: it takes a checkout payload, offers its prices and payment
 * methods, submits the chosen payment and publishes the order outcome through LiveData. Setting
 * `payload` selects its first price. Setting `selectedPrice` then loads payment labels, either
 * built locally for phone checkout or fetched from the checkout repository. `selectedPrice` and
 * `selectedPayment` together gate the confirm button. `processPayment` reads `payload`,
 * `selectedPrice`, `selectedPayment` and `receiptInfo`, sends the payment, polls the order status
 * once and hands the order to `handlePaymentOrder`. Analytics events are sent both before
 * submission and after a non-failed order.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.model.entity.dialogs.PopupAction
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.model.entity.purchases.Price
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptInfo
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.refactored.domain.base.Data
import com.galvarix.megafon.tv.refactored.domain.base.DataState
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.model.isYotaPhonePayment
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PackageTileItem
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypeLabel.PaymentMethod
import com.galvarix.megafon.tv.refactored.ui.checkout.views.checkoutOption
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.collections.listOf
import kotlin.collections.listOfNotNull
import timber.log.Timber

/**
 * Every repository chain is subscribed on the io scheduler and observed on the Android main
 * thread, so LiveData values are always assigned on the main thread.
 */
class CheckoutViewModel constructor(
        private val contentRepository: ContentRepository,
        private val checkoutRepository: ICheckoutRepository,
        private val googleAnalytics: GoogleAnalyticsCore) : BaseViewModel() {

    /**
     * Assigning a payload sets off a cascade: the offer checkbox visibility changes, the first
     * price is selected (which loads payment labels), and package tiles load when the package name
     * is non-blank. `handlePaymentOrder` also reassigns this property, and that runs the whole
     * cascade again.
     */
    var payload: CheckoutPayload? = null
        set(value) {
            field = value
            liveCheckboxOfferVisibility.value = value?.checkout?.showOffer ?: false
            // An empty or null price list gives a null price, which leaves confirm disabled and
            // makes `loadPaymentMethods` return right after its cancel.
            selectedPrice = value?.prices?.firstOrNull()
            // A null package name counts as blank, so no tiles are requested; the tile request
            // itself is keyed by `packageId`, not by the name.
            if (value?.checkout?.packageName.isNullOrBlank().not()) {
                loadAdditionalPackageInfo()
            }
        }
    /**
     * Each assignment reloads the payment labels for the new price, even if the price is
     * unchanged.
     */
    var selectedPrice: Price? = null
        set(value) {
            field = value
            if (value?.isPhoneCheckoutPayment() == true) {
                // Cancelling any pending repository request stops a late network result from
                // overwriting the phone labels built locally below.
                cancel(id = "getPaymentMethods")
                loadMsisdnPaymentMethod()
            } else {
                loadPaymentMethods()
            }
            // Confirm needs both a price and a payment label; `selectedPayment`'s setter applies
            // the same check from the other side.
            liveConfirmEnabled.value = value != null && selectedPayment != null
            // A null price leaves the prolongation text visibility at its previous value.
            value?.let {
                liveProlongationTextVisibility.value = it.ownershipType in listOf(
                        OwnershipType.SUBSCRIPTION_CARD_PAYMENT,
                        OwnershipType.SUBSCRIPTION_DAILY_CHARGE,
                        OwnershipType.PROMO_SUBSCRIPTION)
            }
        }
    var selectedPayment: PaymentTypeLabel? = null
        set(value) {
            field = value
            liveConfirmEnabled.value = value != null && selectedPrice != null
        }
    /**
     * Only the channel name and the address are read from this, and both are passed to
     * `setPayment` as operator name and email.
     */
    var receiptInfo: ReceiptInfo? = null

    val livePackageTiles: MutableLiveData<List<PackageTileItem>> = liveDataOf()
    val liveAddCardLink: MutableLiveData<NewCardLinkInfo> = liveDataOf()
    /**
     * Holds loading, success or error states; success carries the full list of labels to show.
     */
    val livePaymentLabels: MutableLiveData<Data<List<PaymentTypeLabel>>> = liveDataOf()
    val liveConfirmEnabled: MutableLiveData<Boolean> = liveDataOf(false)
    val liveProlongationTextVisibility: MutableLiveData<Boolean> = liveDataOf(false)
    val transparentRegistrationSuccess = liveEventOf<Unit>()
    val transparentRegistrationError = liveEventOf<Unit>()
    var liveCheckboxOfferVisibility: MutableLiveData<Boolean> = liveDataOf(false)
    /**
     * The screen observes this for the final checkout outcome from both `processPayment` and
     * `processNewCardOrderId`.
     */
    val livePaymentOrder: MutableLiveData<Data<CheckoutResult>> = liveDataOf()
    var liveProgress: MutableLiveData<Boolean> = liveDataOf(false)

    /**
     * Requests a link for adding a new card, for the selected ownership type. It returns silently
     * without a price or package id, and errors are only logged, so `liveAddCardLink` simply stays
     * unset.
     */
    fun processNewCardPayment() {
        val price = selectedPrice?.ownershipType ?: return
        val packageId = payload?.packageId ?: return
        checkoutRepository.setNewCardPayment(packageId, price, PaymentType.CARD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    liveAddCardLink.value = result
                }, { throwable ->
                    Timber.w("error: " + throwable.message)
                })
                .addTo("setNewCardPayment")
    }

    fun processPayment() {
        // Drops any earlier payment chain still in flight, so only the latest submission can
        // publish a result.
        cancel(id = "processPayment")
        // This runs before the null checks below, so the first-step analytics are sent even when
        // the method then returns without paying.
        reportFirstCheckout()
        val packageId = payload?.packageId ?: return
        val price = selectedPrice ?: return
        val ownershipType = price.ownershipType
        // Only `PaymentMethod` labels carry a payment type. For an `Additional` label, no label,
        // or a method with a null type, the price's own payment type is used.
        val payment = selectedPayment as? PaymentMethod
        val paymentType  = payment?.paymentType ?: price.paymentType
        val operatorName = receiptInfo?.channel?.name
        val email = receiptInfo?.address
        // Loading and progress are raised before the request. `doFinally` lowers progress on
        // success, on error and on disposal.
        livePaymentOrder.value = Data(DataState.LOADING)
        liveProgress.value = true
        // At most one of the card data and phone data arguments is non-null, depending on the
        // label subtype.
        checkoutRepository.setPayment(
                packageId,
                ownershipType,
                paymentType,
                (payment as? PaymentMethod.BankCard)?.data,
                (payment as? PaymentMethod.Phone)?.data,
                null,
                null,
                operatorName,
                email)
                // wait before requesting the order status
                .delay(3, TimeUnit.SECONDS)
                .flatMap { item -> checkoutRepository.getOrderStatus(item.id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { liveProgress.value = false }
                .subscribe({ order ->
                    handlePaymentOrder(order, paymentType)
                }, { throwable ->
                    livePaymentOrder.value = Data(DataState.ERROR, error = throwable.localizedMessage)
                }).addTo("processPayment")
    }

    /**
     * Continues after a new card has been linked elsewhere: it fetches the order status at once,
     * with no delay, always reports the payment type as CARD, and never touches `liveProgress`.
     */
    fun processNewCardOrderId(orderId: Int) {
        cancel(id = "processOrderId")
        reportFirstCheckout()
        livePaymentOrder.value = Data(DataState.LOADING)
        checkoutRepository.getOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ order ->
                    handlePaymentOrder(order, PaymentType.CARD)
                }, { throwable ->
                    livePaymentOrder.value = Data(DataState.ERROR, error = throwable.localizedMessage)
                }).addTo("processOrderId")
    }

    fun performTransparentRegistration() {
        AuthManager.get().performTransparentRegistration(transparentRegistrationCallback)
    }

    /**
     * Fetches the package's content and turns it into tiles ordered as movie tiles, then series
     * tiles, then channel logos. The casts assume each list holds only its matching content type.
     */
    fun loadAdditionalPackageInfo() {
        cancel(id = "getPackageDetails")
        val id = payload?.packageId ?: return
        contentRepository.getGroupPackage(id, null, 20, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ modelList ->
                    val movieTiles = modelList.movies.map { (it.content as Movie).images.tileImage }
                    val seriesTiles = modelList.series.map { (it.content as Series).images.tileImage }
                    val tiles = movieTiles + seriesTiles
                    val channelTiles = modelList.channels.map { (it.content as Channel).images.logoTile }
                    val items = (tiles + channelTiles).map { PackageTileItem(it) }
                    livePackageTiles.value = items
                }, { throwable ->
                    Timber.w("error: " + throwable.message)
                }).addTo("getPackageDetails")
    }

    /**
     * Builds the phone checkout options without any network call: the Phone method for the
     * household msisdn, a replenish option, and a promised payment option except on Yota builds.
     * The labels are published as SUCCESS at once.
     */
    fun loadMsisdnPaymentMethod() {
        val msisdn = UserProfileManager.get().household.msisdn
        val paymentLabels = mutableListOf<PaymentTypeLabel?>()
        paymentLabels += PaymentTypeLabel.PaymentMethod.Phone(msisdn)
        paymentLabels += PaymentTypeLabel.Additional.ReplenishPhone(selectedPrice?.isYotaPhonePayment ?: false)
        paymentLabels += if (!AppInstance.getFeatures().isYota()) PaymentTypeLabel.Additional.PromisedPayment() else null
        livePaymentLabels.value = Data(DataState.SUCCESS, paymentLabels.filterNotNull())
    }

    /**
     * Each early return happens after the cancel, so a missing price, payment type or package id
     * leaves the labels at their last published value.
     */
    fun loadPaymentMethods() {
        cancel(id = "getPaymentMethods")
        val price = selectedPrice?.ownershipType ?: return
        val paymentType = selectedPrice?.paymentType ?: return
        val id = payload?.packageId ?: return
        checkoutRepository.getPaymentMethods(id, price, paymentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { livePaymentLabels.value = Data(DataState.LOADING) }
                .subscribe({ result ->
                    handlePaymentInfo(result, price)
                }, { throwable ->
                    livePaymentLabels.value = Data(DataState.ERROR, error = throwable.localizedMessage)
                }).addTo("getPaymentMethods")
    }

    /**
     * Builds the method list in a fixed order: saved cards and then "add card" (skipped on Google
     * Play builds), followed by the primary phone entries when present.
     */
    private fun handlePaymentInfo(info: PaymentMethodsInfo, ownershipType: OwnershipType) {
        val paymentItems = mutableListOf<PaymentTypeLabel>()
        if (AppInstance.getFeatures().isGooglePlay().not()) {
            info.cardPaymentMethods?.forEach {
                // The label joins the card type and PAN with two spaces.
                val label = it.type + "  " + it.pan
                val buyResult = it.getPopupForAction(PopupAction.buy)
                val popupWithReceipt = it.getPopupForAction(PopupAction.buy)
                paymentItems += PaymentTypeLabel.PaymentMethod.BankCard(
                        label,
                        it.linkId,
                        it.buyAction?.analyticsContext?.purchaseMeta?.price?.paymentType,
                        it.source,
                        buyResult,
                        popupWithReceipt?.receipt)
            }
            paymentItems += PaymentTypeLabel.Additional.AddBankCard()
        }
        // The phone entries come after the card entries. Their payment type comes from the phone
        // method's own buy-action price.
        info.primaryMsisdnPaymentMethod?.let {
            val price = it.buyAction?.analyticsContext?.purchaseMeta?.price
            paymentItems += listOfNotNull(
                PaymentTypeLabel.PaymentMethod.Phone(
                        it.msisdn,
                        price?.paymentType,
                        (ownershipType.isRent() || ownershipType.isRentOrLifetime()) && info.isCardPaymentMethodsEmpty()
                ),
                PaymentTypeLabel.Additional.ReplenishPhone(price?.isYotaPhonePayment ?: false),
                if (!AppInstance.getFeatures().isYota()) PaymentTypeLabel.Additional.PromisedPayment() else null
            )
        }
        // The list replaces the previous labels entirely. It can be empty on a Google Play build
        // when no primary msisdn is returned.
        livePaymentLabels.value = Data(DataState.SUCCESS, paymentItems)
    }

    private fun PaymentMethodsInfo.isCardPaymentMethodsEmpty(): Boolean = cardPaymentMethods.isNullOrEmpty()

    /**
     * Any status other than FAILED is treated as success here.
     */
    private fun handlePaymentOrder(order: Order, paymentType: PaymentType) {
        if (order.status == OrderStatus.FAILED) {
            order.popup?.headerText?.let {
                if (it.isNotEmpty()) {
                    // Stores the popup header as the checkout error. Reassigning the payload
                    // reruns its setter, which resets the selected price to the first one and
                    // reloads the payment labels.
                    payload = payload?.copy(checkoutError = it)
                }
            }
            livePaymentOrder.value = Data(DataState.ERROR)
        } else {
            reportSecondCheckout()
            // With a null payload, a non-failed order publishes nothing, so `livePaymentOrder`
            // stays in LOADING.
            payload?.let { payload ->
                val paymentPayload = payload.withSelectedPriceAndPayment(selectedPrice, paymentType)
                val result = CheckoutResult(paymentPayload, order.id, order.status)
                livePaymentOrder.value = Data(DataState.SUCCESS, result)
            }
        }
    }

    /**
     * Sends the payment-method selection event only when a payment label is chosen, and sends the
     * promo start event only when the price has a positive number of free days.
     */
    private fun reportFirstCheckout() {
        val payload = payload ?: return
        val analyticsContext = payload.analyticsContext ?: return
        selectedPayment?.let {
            // For a non-phone label the cast gives null, so null is passed as the transaction
            // msisdn.
            YmetricaHelper.get().setCurrentTransactionMsisdn((selectedPayment as? PaymentMethod.Phone)?.data)
            val paymentMethodType = it.checkoutOption()
            YmetricaHelper.get().sendSelectPaymentMethod(analyticsContext.purchaseProduct, paymentMethodType.name)
            googleAnalytics.sendSelectPaymentMethod(analyticsContext, paymentMethodType)
        }
        // The free days are truncated to Int: 7 reports a seven-day promo start, while 0 or a
        // negative value reports nothing.
        selectedPrice?.freePromoPeriodDays?.toInt()?.let { daysCount ->
                if (daysCount > 0) {
                    GAHelper.get().reportPromoSubscriptionStart(analyticsContext.purchaseProduct.name, daysCount)
                    YmetricaHelper.get().reportPromoSubscriptionStart(daysCount)
                }
            }
    }

    /**
     * Sends the purchase confirmation only after a non-failed order, and only when a payload, an
     * analytics context and a payment label are all present.
     */
    private fun reportSecondCheckout(){
        val payload = payload ?: return
        val analyticsContext = payload.analyticsContext ?: return
        val paymentLabel = selectedPayment ?: return
        val paymentOption = paymentLabel.checkoutOption()
        paymentOption?.let {
            googleAnalytics.sendPurchaseConfirmation(analyticsContext, it)
            YmetricaHelper.get().sendPurchaseConfirmation(analyticsContext.purchaseProduct, paymentOption.name)
        }
    }

    /**
     * Turns the registration results into one-shot events for the screen.
     */
    private val transparentRegistrationCallback = object : AuthManager.TransparentRegistrationCallbacks {
        override fun onRegistered() {
            transparentRegistrationSuccess.value = Unit
        }

        override fun processRegistrationError(apiError: BmpApiError?): Boolean {
            // Every error, including a null `apiError`, posts the same error event and returns
            // true.
            transparentRegistrationError.value = Unit
            return true
        }
    }

}
