/*
 * Pending purchase; its first payload price and package name build the title.
 */
package com.galvarix.megafon.tv.app.parental_control

import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload

data class PendingPurchase(val payload: CheckoutPayload? = null, val packageName: String? = null) : PendingPaymentAction()
