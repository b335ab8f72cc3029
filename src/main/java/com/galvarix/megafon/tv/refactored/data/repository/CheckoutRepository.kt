/*
 * Adapts the checkout domain interface onto BmpApi calls, turning OwnershipType and PaymentType
 * into their apiValue strings and packing optional purchase parameters into string maps. Payment
 * methods are read first, then a purchase is made either by linking a new card or by paying with a
 * card or phone number, and order status is later looked up by an integer id. Every method returns
 * the API's Single unchanged.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import io.reactivex.Single

class CheckoutRepository(private val bmpApi: BmpApi) : ICheckoutRepository {

    override fun getPaymentMethods(id: String, ownershipType: OwnershipType, paymentType: PaymentType?, personalOfferId: String?): Single<PaymentMethodsInfo> {
        // A null paymentType is forwarded as null rather than as an apiValue.
        return bmpApi.getPaymentMethodsSingle(id, ownershipType.apiValue, paymentType?.apiValue, personalOfferId)

    }

    override fun setNewCardPayment(id: String, ownershipType: OwnershipType, paymentType: PaymentType, promoCode: String?, personalOfferId: String?): Single<NewCardLinkInfo> {
        // Only non-null values become entries, so absent options are left out of the request map
        // entirely; the keys are the API's field names.
        val map = mutableMapOf<String, String>()

        if (ownershipType != null) {
            map["ownership_type"] = ownershipType.apiValue
        }

        if (paymentType != null) {
            map["payment_type"] = paymentType.apiValue
        }

        if (promoCode != null) {
            map["promocode"] = promoCode
        }

        if (personalOfferId != null) {
            map["personal_offer_id"] = personalOfferId
        }

        return bmpApi.postNewCardRequestSingle(id, map)
    }

    override fun setPayment(id: String, ownershipType: OwnershipType, paymentType: PaymentType, cardId: String?, msisdn: String?, promoCode: String?, personalOfferId: String?, receiptChannel: String?, receiptAddress: String?): Single<Order> {
        // Builds the purchase parameters the same way as setNewCardPayment, adding the chosen
        // payment source and the receipt details.
        val map = mutableMapOf<String, String>()

        if (ownershipType != null) {
            map["ownership_type"] = ownershipType.apiValue
        }

        if (paymentType != null) {
            map["payment_type"] = paymentType.apiValue
        }

        if (promoCode != null) {
            map["promocode"] = promoCode
        }

        if (personalOfferId != null) {
            map["personal_offer_id"] = personalOfferId
        }

        // A card id wins over msisdn: with both given only card is sent, and with neither the map
        // carries no payment source.
        if (cardId != null) {
            map["card"] = cardId
        } else if (msisdn != null) {
            map["msisdn"] = msisdn
        }

        if (receiptChannel != null) {
            map["receipt_channel"] = receiptChannel
        }

        if (receiptAddress != null) {
            map["receipt_address"] = receiptAddress
        }

        return bmpApi.postContentPurchaseSingle(id, map)
    }

    /**
     * Unlike setPayment, paying now for a subscription sends only the id, with no parameter map.
     */
    override fun subscriptionPayNow(id: String):  Single<PayNowOrder>{
        return bmpApi.subscriptionPayNowSingle(id)
    }

    override fun getOrderStatus(id: Int):  Single<Order>{
        return bmpApi.getOrderStatusSingle(id)
    }

    override fun getPayNowOrderStatus(id: Int):  Single<PayNowOrder>{
        return bmpApi.getPayNowOrderStatusSingle(id)
    }
}
