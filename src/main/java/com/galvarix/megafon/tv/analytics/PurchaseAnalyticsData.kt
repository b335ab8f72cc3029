/*
 * Holds one product's name, price, promo period, purchase type and optional payment method.
 */
package com.galvarix.megafon.tv.analytics

data class PurchaseAnalyticsData(val productName: String, val productPrice: Int, val promoPeriod: Int, val purchaseType: PurchaseType, val paymentMethod: PaymentMethod?)
