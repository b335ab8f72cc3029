/*
 * Declares the analytics calls a tracking backend must implement: promo code activation,
 * collection views, scrolls and "all" clicks, product views and clicks, checkout steps from cart
 * through payment choice and confirmation to success, and app-update prompts and taps.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.Order

interface GoogleAnalyticsCore {
    fun sendPromocodeActivated(promoCode: String)
    fun sendTapPromocodeActivate(promoCode: String)
    fun sendCollectionView(collectionName: String, screenFunnel: ScreenFunnel)
    fun sendCollectionScroll(collectionName: String, visibleIdx: Int, actionContext: ActionContext?)
    fun sendCollectionAllClick(collectionName: String, actionContext: ActionContext?)
    fun sendProductViewDetails(contentName: String, product: EcommerceProduct, actionContext: ActionContext?)
    fun sendProductClick(contentName: String, product: EcommerceProduct, actionContext: ActionContext?)
    /**
     * The four checkout calls all take a CheckoutAnalyticsContext, letting one context accompany a
     * purchase through each step.
     */
    fun sendAddToCart(context: CheckoutAnalyticsContext)
    fun sendSelectPaymentMethod(context: CheckoutAnalyticsContext, checkoutOption: CheckoutOption)
    fun sendPurchaseConfirmation(context: CheckoutAnalyticsContext, checkoutOption: CheckoutOption)
    fun sendPurchaseSuccess(context: CheckoutAnalyticsContext, order: Order)

    fun sendShowUpdateNotification()
    fun sendTapUpdate(actionButton: String)
}
