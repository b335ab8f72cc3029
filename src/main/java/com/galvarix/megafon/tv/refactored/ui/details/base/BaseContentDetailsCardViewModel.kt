/*
 * Supplies the content-details card with its data and analytics. Detail and ownership requests are
 * built here for the base class to run, and the results are read back through the base's live
 * data. Checkout buttons are built from whatever details are loaded at the time of the call.
 * Separate methods report the detail view, purchase start, payment choice and purchase success to
 * the analytics helpers. A flag lets the detail-view event wait until both details and ownership
 * status are present.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.CheckoutOption
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem

import io.reactivex.Single

abstract class BaseContentDetailsCardViewModel<ContentType : ContentDetails<*>>(
    private val contentId: String,
    private val contentRepository: ContentRepository,
    protected val firebaseAnalytics: FirebaseAnalyticsCore,
    private val loadContentDetailsUseCase: LoadContentDetailsUseCase,
    val googleAnalytics: GoogleAnalyticsCore,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    userProfileManager: UserProfileManager,
) : BaseContentCardViewModel<ContentType>(
    executionThread, postExecutionThread, checkoutRepository, contentRepository, paymentRepository, userProfileManager
) {
    /**
     * This flag is set by a call to `reportContentView` that finds details or ownership missing.
     * It is cleared once the deferred event has been sent.
     */
    private var isNeedSendAnalyticsContentDetailsEvent: Boolean = false

    val liveIsFavorite = liveDataOf<Boolean>()

    /**
     * This returns the id given to the constructor, not the id of the loaded details, so it is set
     * even before loading.
     */
    public override val purchasingContentId: String?
        get() = contentId

    /**
     * This is an unchecked cast of the base live data value, and it stays null until details
     * arrive.
     */
    open val contentDetails: ContentType?
        get() = liveContentDetails.value as ContentType?

    open val ownershipStatus: OwnershipStatus?
        get() = liveOwnershipStatus.value

    override val contentTitle: String?
        get() = contentDetails?.name

    override fun ContentType.buildDescription(): String? {
        return description
    }

    override fun ContentType.buildPersonalOffer(): PromoPersonalOffer? {
        return promoPersonalOffer
    }

    /**
     * Before details load this is false, even when `newId` equals the constructor id.
     */
    override fun isSameContentId(newId: String) = newId == contentDetails?.id

    /**
     * A deep link matches only when it is a `ContentDetailsDeepLink` for the loaded base content's
     * id and kind. Before load, both values passed are null.
     */
    override fun isNotificationTarget(notificationPath: DeepLink?): Boolean {
        if (notificationPath is ContentDetailsDeepLink) {
            return notificationPath.isForContent(
                contentDetails?.baseContent?.id,
                contentDetails?.baseContent?.kind
            )
        }
        return false
    }

    /**
     * The event is sent only on a call that comes after an earlier call found data missing. For
     * example, a first call with nothing loaded sets the flag, a later call with both values
     * loaded sends the event once and clears the flag, and a third call sends nothing.
     */
    override fun reportContentView() {
        if (ownershipStatus != null && contentDetails != null) {
            if (isNeedSendAnalyticsContentDetailsEvent) {
                reportDetailsView(contentDetails!!, ownershipStatus!!, actionContext)
                isNeedSendAnalyticsContentDetailsEvent = false
            }
        } else {
            isNeedSendAnalyticsContentDetailsEvent = true
        }
    }

    /**
     * The use case picks a details type by kind. Because of erasure, a mismatch with `ContentType`
     * fails only later, where the value is used.
     */
    override fun buildContentRequest(contentId: String, contentKind: ContentKind): Single<ContentType> {
        @Suppress("UNCHECKED_CAST")
        return loadContentDetailsUseCase.loadDetailsByKind(contentId, contentKind) as Single<ContentType>
    }

    override fun buildOwnershipRequest(contentId: String): Single<OwnershipStatus> {
        return contentRepository.getOwnershipStatusSingle(contentId)
    }

    override fun buildCheckoutItems(
        ownershipStatus: OwnershipStatus,
        actionContext: ActionContext,
        isUserGuest: Boolean
    ): List<ButtonCheckoutItem>? {
        // This yields null when no details are loaded. The inner return leaves the method with the
        // same value as the `let`.
        return contentDetails?.let {
            return ButtonCheckoutItem.resolveButtons(
                CheckoutPayload.ContentEntity.from(it),
                EcommerceProduct.from(it),
                actionContext.funnel,
                ownershipStatus,
                it,
                !isUserGuest && AppInstance.getFeatures().isGooglePlay,
                UserProfileManager.get().isMegafon
            )
        }
    }

    /**
     * Nothing is sent without a context, a price payment type and a known `CheckoutOption`.
     * Otherwise both helpers get the payment-method event, then the purchase-confirmation event.
     */
    override fun reportCheckout(analyticsContext: CheckoutAnalyticsContext?) {
        analyticsContext ?: return
        val paymentType = analyticsContext.price?.paymentType ?: return
        CheckoutOption.from(paymentType)?.let { checkoutOption ->
            googleAnalytics.sendSelectPaymentMethod(analyticsContext, checkoutOption)
            YmetricaHelper.get().setCurrentTransactionMsisdn(null)
            YmetricaHelper.get().sendSelectPaymentMethod(analyticsContext.purchaseProduct, checkoutOption.name)

            googleAnalytics.sendPurchaseConfirmation(analyticsContext, checkoutOption)
            YmetricaHelper.get().sendPurchaseConfirmation(analyticsContext.purchaseProduct, checkoutOption.name)
        }
    }

    /**
     * With a null context nothing is reported.
     */
    override fun reportPurchaseInit(analyticsContext: CheckoutAnalyticsContext?) {
        analyticsContext ?: return
        YmetricaHelper.get().sendStartPurchase(analyticsContext.contentCardProduct, analyticsContext.price)
        googleAnalytics.sendAddToCart(analyticsContext)
    }

    /**
     * With a null context neither helper is called.
     */
    override fun reportPurchaseSuccessToGaAndFb(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        analyticsContext ?: return
        googleAnalytics.sendPurchaseSuccess(analyticsContext, order)
        FacebookAnalytics.logPurchaseCompleted(
            contentId = analyticsContext.purchaseProduct.id,
            contentName = analyticsContext.purchaseProduct.name,
            contentKind = analyticsContext.purchaseProduct.kind,
            order = order
        )
    }

    override fun reportPurchaseSuccessToAppMetricaAndFirebase(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        // When there is no context, the product is rebuilt from the loaded details; if neither
        // exists, the completed-purchase event is skipped.
        val contentType = analyticsContext?.purchaseProduct ?: contentDetails?.let { EcommerceProduct.from(it) }
        contentType?.let { YmetricaHelper.get().sendPurchaseCompleted(it, order) }

        if (order.ownershipType.isSubscription) {
            // Prefer the product name over the content id
            val eventName = analyticsContext?.purchaseProduct?.name ?: order.purchasingContentId
            YmetricaHelper.get().sendSubscriptionEvent(eventName)
        }

        // The Firebase event needs both a context and non-null purchase data from it.
        analyticsContext?.toPurchaseAnalyticsData()?.let {
            firebaseAnalytics.sendTransactionCompletedEvent(it)
        }
    }

    /**
     * `reportContentView` calls this with the base class's `actionContext`, and it sends one view
     * event to each of the three analytics targets.
     */
    fun reportDetailsView(details: ContentType, ownershipStatus: OwnershipStatus, actionContext: ActionContext) {
        val title = details.name
        googleAnalytics.sendProductViewDetails(title, EcommerceProduct.from(details), actionContext)
        YmetricaHelper.get().sendProductDetailsEvent(details.baseContent, ownershipStatus, null)
        firebaseAnalytics.sendProductDetailsEvent(details.baseContent, ownershipStatus)
    }
}
