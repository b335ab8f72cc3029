/*
 * Listens on the event bus for a successful in-app purchase result. When the result's package
 * matches contentId, it polls the checkout repository for that order's status. Each status is
 * published to liveOrderStatus. A completed or failed order stops polling and emits its popup, and
 * completion also sends purchase analytics. The bus registration made in init and any running poll
 * are released in onCleared.
 */
package com.galvarix.megafon.tv.app.dialogs.general_dialog

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics
import com.galvarix.megafon.tv.app.ActivityResultEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class GeneralDialogViewModel
constructor(
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val checkoutRepository: ICheckoutRepository,
    private val firebaseAnalytics: FirebaseAnalyticsCore,
    private val googleAnalytics: GoogleAnalyticsCore) :
    BaseViewModel() {

    // A checkout result is acted on only when its package id equals this value.
    var contentId: String? = null

    val liveError: MutableLiveData<Throwable> = liveDataOf<Throwable>()
    val liveOrderStatus: MutableLiveData<OrderStatus> = liveDataOf<OrderStatus>()
    val orderPopupEvent: SingleLiveEvent2<Popup> = liveEventOf<Popup>()

    // Current polling subscription. It is disposed before a new poll starts, so a newer order
    // replaces any earlier poll.
    private var orderStatusDisposable: Disposable? = null

    private val activityResultObserver: Any = object : Any() {
        @Subscribe
        fun onActivityResultReceived(event: ActivityResultEvent) {
            val requestCode = event.requestCode
            val resultCode = event.resultCode
            val data = event.data
            // Only results with request code 102 and RESULT_OK are handled. Cancelled or other
            // activity results are dropped.
            if (requestCode == INAPP_PURCHASE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                val result = data
                    ?.getSerializableExtra("RESULT_ORDER_ID") as? CheckoutResult
                if (result != null && result.payload.packageId == contentId) {
                    // Results without an order id are skipped. The id is converted to Int for the
                    // status request.
                    result.orderId?.also { getOrderStatus(it.toInt(), result.payload.analyticsContext) }
                }
            }
        }
    }

    init {
        EventBusProvider.getInstance().register(activityResultObserver)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusProvider.getInstance().unregister(activityResultObserver)
        orderStatusDisposable?.dispose()
    }

    private fun getOrderStatus(orderId: Int, analyticsContext: CheckoutAnalyticsContext) {
        orderStatusDisposable?.dispose()
        // Emits at once and then every 5 seconds, because the constant is read with
        // TimeUnit.SECONDS, and fetches the status on each tick. Results arrive on the
        // post-execution scheduler. A request error ends the stream and posts the throwable to
        // liveError, with no retry.
        orderStatusDisposable = Observable.interval(0, TIMEOUT_MS, TimeUnit.SECONDS)
            .flatMapSingle { checkoutRepository.getOrderStatus(orderId) }
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ order: Order ->
                when (order.status) {
                    // The order is still processing, so polling continues and only the status is
                    // published.
                    OrderStatus.IN_PROGRESS -> {}
                    OrderStatus.COMPLETED -> {
                        orderStatusDisposable?.dispose()
                        order.popup?.let { orderPopupEvent.value = it }
                        reportPurchaseSuccess(order, analyticsContext)
                    }
                    OrderStatus.FAILED -> {
                        orderStatusDisposable?.dispose()
                        order.popup?.let { orderPopupEvent.value = it }
                    }
                    else -> orderStatusDisposable?.dispose()
                }
                // Runs for every status, even after disposal above. Observers therefore see
                // IN_PROGRESS repeatedly and then the final status once.
                liveOrderStatus.value = order.status
            }, { e: Throwable ->
                liveError.value = e
            })
    }

    // Sends the completed purchase to the Google, Facebook and Ymetrica helpers. It also sends to
    // Firebase when the context converts to purchase data. The subscription event fires only for a
    // subscription ownership type.
    private fun reportPurchaseSuccess(order: Order, analyticsContext: CheckoutAnalyticsContext) {
        googleAnalytics.sendPurchaseSuccess(analyticsContext, order)
        FacebookAnalytics.logPurchaseCompleted(analyticsContext.purchaseProduct.id,
            analyticsContext.purchaseProduct.name,
            analyticsContext.purchaseProduct.kind,
            order)
        YmetricaHelper.get().sendPurchaseCompleted(analyticsContext.purchaseProduct, order)
        if (order.ownershipType.isSubscription)
            YmetricaHelper.get().sendSubscriptionEvent(analyticsContext.purchaseProduct.name)

        analyticsContext.toPurchaseAnalyticsData()?.also(firebaseAnalytics::sendTransactionCompletedEvent)
    }

    companion object {
        const val INAPP_PURCHASE_REQUEST_CODE = 102
        /**
         * Polling interval, applied in seconds.
         */
        const val TIMEOUT_MS: Long = 5
    }
}
