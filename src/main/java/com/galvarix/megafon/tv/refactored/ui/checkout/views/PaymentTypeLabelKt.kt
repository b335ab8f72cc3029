/*
 * Maps a payment row to its analytics CheckoutOption; PromisedPayment and ReplenishPhone fall
 * through to unknown.
 */
@file:JvmName("PaymentTypeLabelKt")

package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.analytics.CheckoutOption

fun PaymentTypeLabel.checkoutOption() = when (this) {
    is PaymentTypeLabel.PaymentMethod.BankCard -> CheckoutOption.linkedCard
    is PaymentTypeLabel.PaymentMethod.Phone -> CheckoutOption.linkedPhone
    is PaymentTypeLabel.Additional.AddBankCard -> CheckoutOption.newCard
    else -> CheckoutOption.unknown
}
