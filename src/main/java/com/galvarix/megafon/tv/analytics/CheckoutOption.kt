/*
 * Classifies a payment method or payment type for checkout analytics as a linked or new card or
 * phone, or unknown.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType

@Suppress("EnumEntryName")
enum class CheckoutOption {
    linkedCard, linkedPhone, newCard, newPhone, unknown;

    companion object {
        @JvmStatic
        fun from(method: PaymentMethod?) = when {
            method is MsisdnPaymentMethod -> if (method.isNewMethod) newPhone else linkedPhone
            method is CardPaymentMethod -> if (method.isNewMethod) newCard else linkedCard
            else -> unknown
        }

        @JvmStatic
        fun from(paymentType: PaymentType) = when (paymentType) {
            PaymentType.CARD -> linkedCard
            else -> linkedPhone
        }
    }
}
