/*
 * Sends purchase events to several analytics back ends: the Ymetrica helper, Google Analytics,
 * Facebook and Firebase. reportPurchaseInit runs when checkout starts, and reportPurchaseSuccess
 * runs after an order completes. On success, most events need the checkout context and are skipped
 * when it is null.
 */
package com.galvarix.megafon.tv.model.viewmodel

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.Order

class LegacyPurchaseAnalyticsHelper(
    @JvmField val firebaseAnalytics: FirebaseAnalyticsCore,
    @JvmField val googleAnalytics: GoogleAnalyticsCore
) {
    fun reportPurchaseInit(analyticsContext: CheckoutAnalyticsContext) {
        YmetricaHelper.get().sendStartPurchase(analyticsContext.contentCardProduct, analyticsContext.price)
        googleAnalytics.sendAddToCart(analyticsContext)
    }

    /**
     * Each event checks the context on its own, so a null context still lets the subscription
     * event through.
     */
    fun reportPurchaseSuccess(order: Order, analyticsContext: CheckoutAnalyticsContext?) {
        analyticsContext?.let {
            googleAnalytics.sendPurchaseSuccess(it, order)
        }
        analyticsContext?.let {
            FacebookAnalytics.logPurchaseCompleted(
                it.purchaseProduct.id,
                it.purchaseProduct.name,
                it.purchaseProduct.kind,
                order
            )
        }
        analyticsContext?.purchaseProduct?.let {
            YmetricaHelper.get().sendPurchaseCompleted(it, order)
        }

        if (order.ownershipType.isSubscription) {
            // With no context or no product name, the order's purchasing content id is used as the
            // subscription name instead.
            val subscriptionName = analyticsContext?.purchaseProduct?.name ?: order.purchasingContentId
            YmetricaHelper.get().sendSubscriptionEvent(subscriptionName)
        }

        // Firebase gets an event only when the context converts to non-null analytics data.
        analyticsContext?.toPurchaseAnalyticsData()?.let {
            firebaseAnalytics.sendTransactionCompletedEvent(it)
        }
    }
}
