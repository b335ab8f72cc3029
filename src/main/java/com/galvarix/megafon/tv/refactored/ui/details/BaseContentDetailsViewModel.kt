/*
 * Backs a content details screen. It loads the content details and its ownership status, starts
 * purchases and pay-now charges, polls order status and sends analytics events to several
 * trackers. Results go to the UI through LiveData fields. Each Rx job is stored with addDisposable
 * under a string tag, and most entry points call cancel with that same tag before they start. The
 * auth observer is registered on the event bus in init and unregistered in onCleared, so one
 * registration lasts for the whole life of the ViewModel.
 */
package com.galvarix.megafon.tv.refactored.ui.details

import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.CheckoutOption
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.zipWith
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Most chains run on executionThread and report back on postExecutionThread. processPayment and
 * loadAutoPayment use Schedulers.io and the Android main thread directly instead.
 */
class BaseContentDetailsViewModel(
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository,
    private val checkoutRepository: ICheckoutRepository,
    private val paymentRepository: IPaymentRepository,
    private val loadContentDetailsUseCase: LoadContentDetailsUseCase,
    private val firebaseAnalytics: FirebaseAnalyticsCore,
    private val googleAnalytics: GoogleAnalyticsCore
) : BaseViewModel() {

    /**
     * Kept private so only this class writes it. getOrderStatus sets it to null while polling, and
     * each successful loadOwnership fills it again.
     */
    private val liveOwnershipStatus = liveDataOf<OwnershipStatus>()
    val liveContentDetails = liveDataOf<ContentDetails<*>>()
    val liveContentWithOwnership = liveContentDetails.zipWith(liveOwnershipStatus)
    /**
     * Starts as an empty list. The only write in this class is in getOrderStatus, which empties
     * the list again when polling begins.
     */
    val liveCheckoutButtons = liveDataOf<List<ButtonCheckoutItem>>(listOf())
    val liveAuthEvent = liveEventOf<UserTypeChangedEvent?>()
    val liveOrderPopupEvent = liveEventOf<Popup?>()
    val liveSuspendPopupEvent = liveEventOf<Boolean?>()
    val liveOrderError = liveDataOf<String?>()
    /**
     * Holds the polled order id paired with the auto-payment body. It is set only when the
     * response body is non-null.
     */
    val liveAutoPayment = liveDataOf<Pair<Int, AutoPaymentResponse>?>()
    val liveError = liveEventOf<Throwable?>()

    /**
     * Starts as a stub value, and reportDetailsView passes it to the product-view event.
     */
    var actionContext: ActionContext = ActionContext.stub()
    var checkoutPayload: CheckoutPayload? = null

    private val authEventObserver = object : Any() {

        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            liveAuthEvent.value = event
        }
    }

    init {
        // The bus keeps this observer registered until onCleared unregisters it, so the two calls
        // must stay paired.
        EventBusProvider.getInstance().register(authEventObserver)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusProvider.getInstance().unregister(authEventObserver)
    }

    /**
     * On success it publishes the status. If the status carries an in-progress order, it starts
     * polling that order. When asked, and the ownership is suspended, it also raises the suspend
     * popup event. Errors are only logged, and the previous status stays in place.
     */
    fun loadOwnership(id: String, needShowPopupIfSuspend: Boolean = false) {
        cancel("loadOwnership")
        val disposable = contentRepository.getOwnershipStatusSingle(id)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                liveOwnershipStatus.value = it
                it.order?.let { order ->
                    if (order.status == OrderStatus.IN_PROGRESS) {
                        // The analytics context passed here is null. So when the order later
                        // completes, the delayed purchase report does nothing, and the sync report
                        // has to take its product from the loaded details.
                        getOrderStatus(order.id, id, null)
                    }
                }
                // if ownership status is suspended then show popup with instructions about next actions
                if (needShowPopupIfSuspend && it.isSuspendedOwnership) {
                    // The suspend event fires only when both ownership and its contentId are
                    // non-null. The value it carries is whatever ContentPackage.isService returns
                    // for that id.
                    it.ownership?.let { ownership ->
                        ownership.contentId?.let { contentId ->
                            liveSuspendPopupEvent.value = ContentPackage.isService(contentId)
                        }
                    }
                }
            }, {
                Timber.w("error: ${it.message}")
            })
        addDisposable(disposable, "loadOwnership")
    }

    fun loadContentDetails(id: String, kind: ContentKind) {
        cancel("loadContentDetails")
        val disposable = loadContentDetailsUseCase.loadDetailsByKind(id, kind)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                liveContentDetails.value = it
            }, {
                // Load errors reach the UI through liveError, unlike the ownership and payment
                // errors in this class, which are only logged.
                liveError.value = it
                Timber.w("error: ${it.message}")
            })
        addDisposable(disposable, "loadContentDetails")
    }

    /**
     * The job is tagged and cancelled under subscriptionPayNow. IN_PROGRESS hands off to pay-now
     * polling, and FAILED shows the order's popup if it has one. Whatever the status,
     * loadOwnership runs straight after, so ownership is refreshed at once while any polling goes
     * on.
     */
    fun subscriptionPayNow(contentId: String) {
        cancel("subscriptionPayNow")
        val disposable = checkoutRepository.subscriptionPayNow(contentId)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                when (it.status) {
                    OrderStatus.IN_PROGRESS -> {
                        getPayNowOrderStatus(it.id, contentId)
                    }
                    OrderStatus.FAILED -> {
                        // if PayNow failed, then display error popup
                        it.popup?.let { popup ->
                            liveOrderPopupEvent.value = popup
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }

                // do always
                loadOwnership(contentId)
            }, {
                Timber.w("error: ${it.message}")
            })
        addDisposable(disposable, "subscriptionPayNow")
    }

    fun processPayment(payload: CheckoutPayload) {
        cancel("processPayment")
        // cancel runs before this check. So a payload with no prices still cancels any pending
        // payment request, and then returns without reporting analytics or calling the repository.
        if (payload.prices.isEmpty()) return
        val contentId = payload.packageId
        // Only the first price counts. For prices [a, b], the ownership type and payment type both
        // come from a.
        val price = payload.prices.first()
        val ownershipType = price.getOwnershipType()
        val paymentType = price.getPaymentType()
        val analyticsContext = payload.analyticsContext
        // Both checkout steps are reported before the payment request is sent, so they are
        // recorded even if the request later fails.
        reportFirstCheckout(analyticsContext)
        reportSecondCheckout(analyticsContext)
        val disposable = checkoutRepository.setPayment(contentId, ownershipType, paymentType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handlePaymentOrder(it, payload.analyticsContext)
            }, {
                Timber.w("error: ${it.message}")
            })

        addDisposable(disposable, "processPayment")
    }

    /**
     * A COMPLETED order here sends both success reports at once and refreshes ownership. This
     * differs from the polled path in getOrderStatus, which delays one report and also loads
     * auto-payment. Statuses other than IN_PROGRESS and COMPLETED only refresh ownership.
     */
    private fun handlePaymentOrder(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        when (order.status) {
            OrderStatus.IN_PROGRESS -> {
                getOrderStatus(order.id, order.purchasingContentId, analyticsContext)
            }
            OrderStatus.COMPLETED -> {
                reportPurchaseSuccessDelayed(order, analyticsContext)
                reportPurchaseSuccessSync(order, analyticsContext)
                loadOwnership(order.purchasingContentId)
            }
            else -> {
                loadOwnership(order.purchasingContentId)
            }
        }
    }

    /**
     * It clears the checkout buttons and ownership status first, so the screen shows neither while
     * the order is pending. interval(0, 5) emits at once and then every five seconds, so requests
     * go out at 0 s, 5 s, 10 s and so on until a final status cancels the tag.
     */
    private fun getOrderStatus(orderId: Int, contentId: String, analyticsContext: CheckoutAnalyticsContext?) {

        liveCheckoutButtons.value = emptyList()
        liveOwnershipStatus.value = null

        // poll the order status every 5 seconds until it is no longer in progress
        val disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMapSingle { checkoutRepository.getOrderStatus(orderId) }
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ order ->
                when (order.status) {
                    // Still pending, so nothing is done and the next tick polls again.
                    OrderStatus.IN_PROGRESS -> {
                    }
                    // Stops polling and refreshes ownership. If the order has a popup, its header
                    // text is published as the order error.
                    OrderStatus.FAILED -> {
                        cancel("getOrderStatus")
                        loadOwnership(contentId)
                        order.popup?.let {
                            liveOrderError.value = it.headerText
                        }
                    }
                    // The two timers are stored under their own tags. Cancelling getOrderStatus
                    // therefore does not stop them: ownership reloads with the suspend check after
                    // 1 s, and the delayed purchase report runs after 2 s.
                    OrderStatus.COMPLETED -> {
                        cancel("getOrderStatus")
                        val disposable = Completable
                            .timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe({
                                loadOwnership(contentId, true)
                            }, {})
                        addDisposable(disposable, "loadOwnershipDelayed")

                        val purchaseEventDisposable = Completable
                            .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe{
                                reportPurchaseSuccessDelayed(order, analyticsContext)
                            }
                        addDisposable(purchaseEventDisposable, "eventPurchaseSuccess")

                        // These steps run at once, on the same tick that saw the completion: the
                        // sync report, the auto-payment check for this order id, and the
                        // paid-content notice to the payment repository.
                        reportPurchaseSuccessSync(order, analyticsContext)
                        loadAutoPayment(orderId)
                        paymentRepository.onPaidContent(contentId)
                    }
                    else -> {
                        // Any other final status stops polling and only refreshes ownership.
                        cancel("getOrderStatus")
                        loadOwnership(contentId)
                    }
                }
            }, {
                // An error ends the interval stream, so polling stops here. The ownership reload
                // is the fallback, and it starts polling again if the server still reports the
                // order as in progress.
                Timber.w("error: ${it.message}")
                loadOwnership(contentId)
            })
        addDisposable(disposable, "getOrderStatus")
    }

    private fun loadAutoPayment(orderId: Int) {
        val disposable = contentRepository.checkAutoPayment(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null body is ignored, and liveAutoPayment keeps its earlier value.
                it.body()?.let { payment ->
                    liveAutoPayment.value = orderId to payment
                }
            }, { throwable ->
                Timber.e(throwable)
            })
        addDisposable(disposable, "loadAutoPayment")
    }

    /**
     * Unlike getOrderStatus, this cancels its own tag first and does not clear the buttons or the
     * ownership status. FAILED and COMPLETED are handled the same way, and an error is only
     * logged, without reloading ownership.
     */
    private fun getPayNowOrderStatus(orderId: Int, contentId: String) {
        cancel("getPayNowOrderStatus")
        val disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMapSingle { checkoutRepository.getPayNowOrderStatus(orderId) }
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                when (it.status) {
                    OrderStatus.IN_PROGRESS -> {
                    }
                    OrderStatus.FAILED,
                    OrderStatus.COMPLETED -> {
                        cancel("getPayNowOrderStatus")
                        loadOwnership(contentId)
                        it.popup?.let { popup ->
                            liveOrderPopupEvent.value = popup
                        }
                    }
                    else -> {
                        cancel("getPayNowOrderStatus")
                        loadOwnership(contentId)
                    }
                }
            }, {
                Timber.w("error: ${it.message}")
            })
        addDisposable(disposable, "getPayNowOrderStatus")
    }

    // Analytics

    fun reportDetailsView(ownershipStatus: OwnershipStatus) {
        // Does nothing until content details have been loaded, so calling it before
        // loadContentDetails succeeds sends no events.
        liveContentDetails.value?.let {
            googleAnalytics.sendProductViewDetails(it.name, EcommerceProduct.from(it), actionContext)
            YmetricaHelper.get().sendProductDetailsEvent(it.baseContent, ownershipStatus, null)
            firebaseAnalytics.sendProductDetailsEvent(it.baseContent, ownershipStatus)
        }
    }

    fun reportPurchaseInit(analyticsContext: CheckoutAnalyticsContext) {
        YmetricaHelper.get().sendStartPurchase(analyticsContext.contentCardProduct, analyticsContext.price)
        googleAnalytics.sendAddToCart(analyticsContext)
    }

    private fun reportFirstCheckout(checkoutAnalyticsContext: CheckoutAnalyticsContext) {
        // Sends events only when the price, its payment type and the mapped CheckoutOption are all
        // non-null. Otherwise the step is skipped silently.
        checkoutAnalyticsContext.price?.paymentType?.let {
            CheckoutOption.from(it)?.let {
                googleAnalytics.sendSelectPaymentMethod(checkoutAnalyticsContext, it)
                // The current transaction msisdn is reset to null before the payment-method event
                // is sent.
                YmetricaHelper.get().setCurrentTransactionMsisdn(null)
                YmetricaHelper.get().sendSelectPaymentMethod(checkoutAnalyticsContext.purchaseProduct, it.name)
            }
        }
    }

    /**
     * Follows the same null checks as reportFirstCheckout, but sends the purchase confirmation
     * events.
     */
    private fun reportSecondCheckout(checkoutAnalyticsContext: CheckoutAnalyticsContext) {
        checkoutAnalyticsContext.price?.paymentType?.let {
            CheckoutOption.from(it)?.let {
                googleAnalytics.sendPurchaseConfirmation(checkoutAnalyticsContext, it)
                YmetricaHelper.get().sendPurchaseConfirmation(checkoutAnalyticsContext.purchaseProduct, it.name)
            }
        }
    }

    private fun reportPurchaseSuccessDelayed(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        // With no analytics context, neither Google nor Facebook gets a purchase success event.
        analyticsContext?.let {
            googleAnalytics.sendPurchaseSuccess(analyticsContext, order)
            FacebookAnalytics.logPurchaseCompleted(
                analyticsContext.purchaseProduct.id,
                analyticsContext.purchaseProduct.name,
                analyticsContext.purchaseProduct.kind,
                order
            )
        }
    }

    private fun reportPurchaseSuccessSync(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        // The product comes from the analytics context when there is one, and otherwise from the
        // loaded content details. If neither exists, the purchase-completed event is skipped.
        val product = analyticsContext?.purchaseProduct
            ?: liveContentDetails.value?.baseContent
                ?.let { EcommerceProduct.from(it) }

        if (product != null) {
            YmetricaHelper.get().sendPurchaseCompleted(product, order)
        }

        if (order.ownershipType.isSubscription) {
            // For subscriptions without a context name, the content id stands in as the event
            // name. For example, a subscription order with no context uses purchasingContentId.
            val subscriptionName = analyticsContext?.purchaseProduct?.name
                ?: order.purchasingContentId
            YmetricaHelper.get().sendSubscriptionEvent(subscriptionName)
        }

        // The Firebase transaction event is sent only when a context exists and converts to
        // non-null data.
        analyticsContext?.toPurchaseAnalyticsData()?.let {
            firebaseAnalytics.sendTransactionCompletedEvent(it)
        }
    }
}
