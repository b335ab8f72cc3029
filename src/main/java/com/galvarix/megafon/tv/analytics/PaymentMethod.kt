/*
 * Collapses payment types into two analytics methods: CARD maps to Card and every other type to
 * Phone.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.purchases.PaymentType

enum class PaymentMethod {
    Card,
    Phone,
    ;

    companion object {
        fun from(paymentType: PaymentType) : PaymentMethod = when (paymentType) {
            PaymentType.CARD -> Card
            else -> Phone
        }
    }
}
