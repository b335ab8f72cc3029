/*
 * Declares the checkout steps: read payment methods for an item and ownership type, then place an
 * order with a chosen payment or start a new-card payment. A pay-now order can be started for a
 * subscription, and order status is read back by Int id.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import io.reactivex.Single

interface ICheckoutRepository {
    /**
     * Only id and ownershipType are required; paymentType and personalOfferId default to null.
     */
    fun getPaymentMethods(id: String,
                          ownershipType: OwnershipType,
                          paymentType: PaymentType? = null,
                          personalOfferId: String? = null): Single<PaymentMethodsInfo>

    /**
     * Only id, ownershipType and paymentType are required. The card, msisdn, promo code, personal
     * offer and receipt fields default to null.
     */
    fun setPayment(id: String,
                   ownershipType: OwnershipType,
                   paymentType: PaymentType,
                   cardId: String? = null,
                   msisdn: String? = null,
                   promoCode: String? = null,
                   personalOfferId: String? = null,
                   receiptChannel: String? = null,
                   receiptAddress: String? = null): Single<Order>

    /**
     * Unlike setPayment, this yields NewCardLinkInfo and takes no card, msisdn or receipt fields.
     */
    fun setNewCardPayment(id: String,
                          ownershipType: OwnershipType,
                          paymentType: PaymentType,
                          promoCode: String? = null,
                          personalOfferId: String? = null): Single<NewCardLinkInfo>

    /**
     * The subscription is given by a String id, while the status lookups below take Int ids.
     */
    fun subscriptionPayNow(id: String) : Single<PayNowOrder>

    fun getOrderStatus(id: Int) : Single<Order>

    fun getPayNowOrderStatus(id: Int) : Single<PayNowOrder>
}
