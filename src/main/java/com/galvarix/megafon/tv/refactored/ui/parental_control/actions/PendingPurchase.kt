/*
 * Payment action holding an optional checkout payload and package name, both null by default.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload

data class PendingPurchase(
    val payload: CheckoutPayload? = null,
    val packageName: String? = null
) : PendingPaymentAction()
