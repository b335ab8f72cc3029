/*
 * Drives a content card screen by loading a content item and its ownership status through requests
 * built by a subclass, publishing both as live data, and running purchases through the checkout
 * repository. Loading details ends by loading ownership. An ownership that carries an in-progress
 * order, and payment or pay-now responses still in progress, start five-second polls, and each
 * poll ends with another ownership load. Every subscription is handed to addDisposable under a
 * tag, and the polls are stopped by calling cancel with that same tag. Subclasses supply the
 * requests, the view data derived from the content, the checkout buttons and optional analytics
 * hooks.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.zipWith
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * ContentType is the subclass's content model. Each Rx request here is observed on
 * postExecutionThread's scheduler or on the Android main thread before it sets live data.
 */
abstract class BaseContentCardViewModel<ContentType>(
        protected val executionThread: ExecutionThread,
        protected val postExecutionThread: PostExecutionThread,
        private val checkoutRepository: ICheckoutRepository,
        private val contentRepository: ContentRepository,
        private val paymentRepository: IPaymentRepository,
        private val userProfileManager: UserProfileManager)
    : BaseViewModel() {

    /** DO NOT make public */
    protected abstract val purchasingContentId: String?

    abstract val contentTitle: String?

    var checkoutPayload: CheckoutPayload? = null
        private set

    /**
     * Starts as an empty list and is emptied again while an order is polled. updateCheckoutItems()
     * refills it from the current ownership.
     */
    val liveCheckoutButtons = liveDataOf(emptyList<ButtonCheckoutItem>())
    val liveOwnershipStatus = liveDataOf<OwnershipStatus>()
    val liveOrderPopupEvent = liveEventOf<Popup>()
    val liveSuspendPopupEvent = liveEventOf<Boolean>()
    val liveOrderError = liveDataOf<String>()
    val liveError = liveEventOf<Throwable>()
    val liveAuthEvent = liveEventOf<UserTypeChangedEvent>()
    val liveAutoPayment = liveDataOf<Pair<Int, AutoPaymentResponse>>()

    val liveContentDetails: MutableLiveData<ContentType> = liveDataOf()
    val liveContentWithOwnership = liveContentDetails.zipWith(liveOwnershipStatus)
    val livePosterItem: MutableLiveData<PosterItem> = liveDataOf()
    val liveInfoDetails: MutableLiveData<List<ViewItem>> = liveDataOf()
    val livePromoOffer: MutableLiveData<PromoPersonalOffer> = liveDataOf()

    val liveDescription: MutableLiveData<String> = liveDataOf()

    // Set by enableReloadOwnership(); checkCanReloadOwnership() then reloads the ownership once and resets it.
    private var canReloadOwnershipStatus = false

    /**
     * Passed to buildCheckoutItems(). The stub default stays until a caller assigns another
     * context.
     */
    var actionContext: ActionContext = ActionContext.stub()

    protected abstract fun buildCheckoutItems(
        ownership: OwnershipStatus,
        actionContext: ActionContext,
        isUserGuest: Boolean
    ): List<ButtonCheckoutItem>?

    abstract fun reportScreenView()
    open fun reportContentView() {}

    /** Returns true if we have notification with matched targetId */
    /** Should be overridden by subclasses which have notification support */
    open fun isNotificationTarget(notificationPath: DeepLink?): Boolean = false

    /**
     * Kept in a field so the same instance can be unregistered in onCleared(). It only republishes
     * the user-type event for the view to observe.
     */
    private val authEventObserver = object {
        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            liveAuthEvent.value = event
        }
    }

    /**
     * Read from userProfileManager on every access and never cached.
     */
    val isGuestProfile get() = userProfileManager.isPureGuest

    init {
        EventBusProvider.getInstance().register(authEventObserver)
    }

    /**
     * Unregisters the same observer instance that init registered, before calling the base
     * implementation.
     */
    override fun onCleared() {
        EventBusProvider.getInstance().unregister(authEventObserver)
        super.onCleared()
    }

    /**
     * Does nothing while the ownership status is null, which is the case during order polling
     * because getOrderStatus() clears it.
     */
    fun updateCheckoutItems() {
        liveOwnershipStatus.value?.let {
            liveCheckoutButtons.value = buildCheckoutItems(it, actionContext, isGuestProfile)
        }
    }

    fun enableReloadOwnership() {
        canReloadOwnershipStatus = true
    }

    /**
     * Clearing the flag before loading means repeated calls trigger at most one reload per
     * enableReloadOwnership() call.
     */
    fun checkCanReloadOwnership() {
        if (canReloadOwnershipStatus) {
            canReloadOwnershipStatus = false
            loadOwnership()
        }
    }

    /**
     * Polling starts only when the subclass finds a content id in the result and the result
     * carries an order id. The order id is converted with toInt() for the Int-based poll.
     */
    fun checkCanGetOrderStatus(checkoutResult: CheckoutResult) {
        val contentId = fetchContentIdFromCheckout(checkoutResult) ?: return
        checkoutResult.orderId?.let {
            getOrderStatus(it.toInt(), contentId, checkoutResult.payload.analyticsContext)
        }
    }

    abstract fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String?


    protected abstract fun buildOwnershipRequest(contentId: String): Single<OwnershipStatus>

    protected abstract fun buildContentRequest(contentId: String, contentKind: ContentKind): Single<ContentType>
    protected abstract fun ContentType.buildPosterItem(): PosterItem?
    protected abstract fun ContentType.buildInfoDetails(): List<ViewItem>
    protected abstract fun ContentType.buildDescription(): String?
    protected open fun ContentType.buildPersonalOffer(): PromoPersonalOffer? = null

    /**
     * All five derived live values are set before ownership is requested, so the ownership load
     * starts only after the details succeed. On failure the error goes to liveError and ownership
     * is not loaded.
     */
    fun loadContentDetails(contentId: String, contentKind: ContentKind) {
        val disposable = buildContentRequest(contentId, contentKind)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                liveContentDetails.value = it
                livePosterItem.value = it.buildPosterItem()
                liveInfoDetails.value = it.buildInfoDetails()
                livePromoOffer.value = it.buildPersonalOffer()
                liveDescription.value = it.buildDescription()
                loadOwnership()
            }, {

                liveError.value = it
                it.logError()
            })

        addDisposable(disposable, "loadContentDetails")
    }

    /**
     * Whatever the returned order status is, handlePayNowSubOrder() reloads ownership afterwards.
     * Request errors are only logged.
     */
    fun subscriptionPayNow() {
        purchasingContentId?.let { contentId ->
            val disposable = checkoutRepository.subscriptionPayNow(contentId)
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({
                    handlePayNowSubOrder(it, contentId)
                }, {
                    it.logError()
                })

            addDisposable(disposable, "subscriptionPayNow")
        }
    }

    /**
     * Only the first price is charged. With no prices, nothing is reported and no request is sent.
     * Unlike the other requests, this one runs on Schedulers.io() and is observed on the Android
     * main thread directly.
     */
    fun processPayment(payload: CheckoutPayload) {
        if(payload.prices.isEmpty()) {
            return
        }
        val price = payload.prices.first()
        reportCheckout(payload.analyticsContext)

        val disposable = checkoutRepository.setPayment(
            payload.packageId,
            price.ownershipType,
            price.paymentType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handlePaymentOrder(it, payload.analyticsContext)
            }, {
                it.logError()
            })

        addDisposable(disposable, "processPayment")
    }

    /**
     * Returns null, without sending a request, when purchasingContentId is null.
     */
    fun loadOwnership(): Unit? = purchasingContentId?.let {
        loadOwnership(it, needShowPopupIfSuspend = false)
    }

    /**
     * On failure, onOwnershipLoadFailed() is called and liveOwnershipStatus keeps its previous
     * value.
     */
    fun loadOwnership(contentId: String, needShowPopupIfSuspend: Boolean = false) {
        val disposable = buildOwnershipRequest(contentId)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                handleOwnership(contentId, it, needShowPopupIfSuspend)
            }, {
                onOwnershipLoadFailed()
                it.logError()
            })

        addDisposable(disposable, "loadOwnership")
    }

    protected open fun onOwnershipLoadFailed() {}

    /**
     * IN_PROGRESS starts the pay-now poll and FAILED shows the order popup if there is one. The
     * ownership reload below runs in every case, even right after a poll has started.
     */
    private fun handlePayNowSubOrder(order: PayNowOrder, contentId: String) {
        when (order.status) {
            OrderStatus.IN_PROGRESS -> getPayNowOrderStatus(order.id, contentId)

            OrderStatus.FAILED -> order.popup?.let {
                liveOrderPopupEvent.value = it
            }
            else -> Unit
        }
        loadOwnership(contentId, false)
    }

    /**
     * The ownership is published first. If it carries an in-progress order, polling then starts
     * and clears liveOwnershipStatus again until the poll ends. The suspend popup event fires only
     * when it was requested, the ownership is suspended and it has a content id; its value is
     * ContentPackage.isService(id).
     */
    private fun handleOwnership(contentId: String, ownership: OwnershipStatus, needShowPopupIfSuspend: Boolean) {
        liveOwnershipStatus.value = ownership

        val order = ownership.order
        if (order != null && order.status == OrderStatus.IN_PROGRESS) {
            getOrderStatus(order.id, contentId, null)
        }

        if (needShowPopupIfSuspend) {
            if (ownership.isSuspendedOwnership()) {
                ownership.ownership?.let {
                    it.contentId?.let { id ->
                        liveSuspendPopupEvent.value = ContentPackage.isService(id)
                    }
                }
            }
        }
    }

    // Polls the order status every 5 seconds until handleOrderStatus() cancels it
    private fun getOrderStatus(orderId: Int, contentId: String, analyticsContext: CheckoutAnalyticsContext?) {
        // Clearing the buttons and the ownership hides purchase options while the order is
        // pending. updateCheckoutItems() also stays a no-op until ownership is reloaded.
        liveCheckoutButtons.value = emptyList()
        liveOwnershipStatus.value = null

        // interval(0, 5) emits at once and then every 5 seconds, so the first status request is
        // sent immediately.
        val disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMapSingle { checkoutRepository.getOrderStatus(orderId) }
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                handleOrderStatus(it, contentId, analyticsContext)
            }, {
                it.logError()
            })

        addDisposable(disposable, "getOrderStatus")
    }

    /**
     * IN_PROGRESS leaves the poll running. Every other status cancels the poll under the tag it
     * was added with and reloads ownership.
     */
    private fun handleOrderStatus(order: Order, contentId: String, analyticsContext: CheckoutAnalyticsContext?) {
        when (order.status) {
            OrderStatus.IN_PROGRESS -> {
            }
            OrderStatus.COMPLETED -> {
                cancel("getOrderStatus")
                // On COMPLETED, the ownership reload waits 1 second and may show the suspend
                // popup, and reportPurchaseSuccessToGaAndFb waits 2 seconds. The other report, the
                // auto-payment check and onPaidContent run at once.
                doWithDelay(1, "loadOwnershipDelayed") { loadOwnership(contentId, needShowPopupIfSuspend = true) }
                doWithDelay(2, "eventPurchaseSuccess") {
                    reportPurchaseSuccessToGaAndFb(order, analyticsContext)
                }
                reportPurchaseSuccessToAppMetricaAndFirebase(order, analyticsContext)
                loadAutoPayment(order.id)
                paymentRepository.onPaidContent(contentId)

                order.popup?.run {
                    liveOrderPopupEvent.value = this
                }
            }
            OrderStatus.FAILED -> {
                cancel("getOrderStatus")
                loadOwnership(contentId, needShowPopupIfSuspend = false)

                // On FAILED, only the popup's header text is published, through liveOrderError,
                // not the popup itself.
                order.popup?.let {
                    liveOrderError.value = it.headerText
                }
            }
            else -> {
                cancel("getOrderStatus")
                loadOwnership(contentId, needShowPopupIfSuspend = false)
            }
        }
    }


    /**
     * Unlike a polled order, a payment that is COMPLETED right away sends both success reports at
     * once and reloads ownership without the suspend popup. The content id comes from the order
     * itself, not from purchasingContentId.
     */
    private fun handlePaymentOrder(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        when (order.status) {
            OrderStatus.IN_PROGRESS -> {
                getOrderStatus(order.id, order.purchasingContentId, analyticsContext)
            }

            OrderStatus.COMPLETED -> {
                reportPurchaseSuccessToGaAndFb(order, analyticsContext)
                reportPurchaseSuccessToAppMetricaAndFirebase(order, analyticsContext)
                loadOwnership(order.purchasingContentId, needShowPopupIfSuspend = false)
            }
            else -> {
                loadOwnership(order.purchasingContentId, needShowPopupIfSuspend = false)
            }
        }
    }

    // Polls the pay-now order status every 5 seconds until handlePayNowOrderStatus() cancels it
    private fun getPayNowOrderStatus(orderId: Int, contentId: String) {
        val disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMapSingle { checkoutRepository.getPayNowOrderStatus(orderId) }
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                handlePayNowOrderStatus(it, contentId)
            }, {
                it.logError()
            })

        addDisposable(disposable, "getPayNowOrderStatus")
    }

    /**
     * COMPLETED and FAILED are handled alike: stop polling, reload ownership and show the order
     * popup if there is one.
     */
    private fun handlePayNowOrderStatus(order: PayNowOrder, contentId: String) {
        when (order.status) {
            OrderStatus.IN_PROGRESS -> {
            }
            OrderStatus.COMPLETED, OrderStatus.FAILED -> {
                cancel("getPayNowOrderStatus")
                loadOwnership(contentId, needShowPopupIfSuspend = false)
                order.popup?.let {
                    liveOrderPopupEvent.value = it
                }
            }
            else -> {
                cancel("getPayNowOrderStatus")
                loadOwnership(contentId, needShowPopupIfSuspend = false)
            }
        }
    }

    /**
     * Stores the payload for later reads through checkoutPayload, then calls the purchase-init
     * hook.
     */
    fun onStartCheckout(payload: CheckoutPayload) {
        this.checkoutPayload = payload
        reportPurchaseInit(payload.analyticsContext)
    }

    protected open fun reportPurchaseInit(analyticsContext: CheckoutAnalyticsContext?) {}

    protected open fun reportPurchaseSuccessToGaAndFb(order: Order, analyticsContext: CheckoutAnalyticsContext?) {}

    protected open fun reportPurchaseSuccessToAppMetricaAndFirebase(order: Order, analyticsContext: CheckoutAnalyticsContext?) {}

    protected open fun reportCheckout(analyticsContext: CheckoutAnalyticsContext?) {}

    abstract fun isSameContentId(newId: String): Boolean

    /**
     * Logs only the message, at warning level, without the stack trace.
     */
    protected fun Throwable.logError() {
        Timber.w("error: ${message}")
    }

    /**
     * Publishes the order id together with the response body so observers can match it to the
     * order. A null body publishes nothing, and errors are only logged.
     */
    private fun loadAutoPayment(orderId: Int) {
        val disposable = contentRepository.checkAutoPayment(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.body()?.let {
                        liveAutoPayment.value = Pair(orderId, it)
                    }
                }, {
                    Timber.e(it)
                })

        addDisposable(disposable, "loadAutoPayment")
    }

    /**
     * The timer fires on the Android main thread and is registered under tag like the other
     * subscriptions.
     */
    private fun doWithDelay(delaySecs: Long, tag: String, work: () -> Unit) {
        val disposable = Completable
                .timer(delaySecs, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { work() }

        addDisposable(disposable, tag)
    }

}
