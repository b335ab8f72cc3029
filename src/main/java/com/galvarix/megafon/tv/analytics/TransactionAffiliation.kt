/*
 * Maps a payment type to its analytics label: card becomes Card and every other type becomes
 * Phone, and from is static so Java callers can use it directly.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.purchases.PaymentType

enum class TransactionAffiliation {
    Card, Phone;

    companion object {

        @JvmStatic
        fun from(paymentType: PaymentType) = if (paymentType == PaymentType.CARD) Card else Phone
    }
}
