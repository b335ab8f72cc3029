/*
 * Builds purchase funnel event actions by putting the checkout step, the transaction type, or the
 * category and content name into the action string passed to EventAction. Each case is a data
 * class, so equal arguments give equal actions.
 */
package com.galvarix.megafon.tv.analytics

sealed class PurchaseAction(action: String) : EventAction(action) {
    data class SelectPaymentMethod(val transactionType: String) : PurchaseAction("checkOut1_$transactionType")
    data class Confirmation(val transactionType: String) : PurchaseAction("checkOut2_$transactionType")
    data class PurchaseSuccess(val category: String, val contentName: String) : PurchaseAction("Purchase - категория контента - $category - $contentName")
    data class RentSuccess(val category: String, val contentName: String) : PurchaseAction("Rental - категория контента - $category - $contentName")
    data class SubscriptionSuccess(val category: String, val contentName: String) : PurchaseAction("Subscription - категория пакета - $category - $contentName")
    /**
     * For example, a 30-day promo gives the action "Subscription | 30".
     */
    data class PromoSubscriptionStart(val promoPeriodDays: Int) : PurchaseAction("Subscription | $promoPeriodDays")
    data class Transaction(val transactionType: String) : PurchaseAction("transaction_$transactionType")
    data class AddToCart(val transactionType: String) : PurchaseAction("addToCart_$transactionType")
}
