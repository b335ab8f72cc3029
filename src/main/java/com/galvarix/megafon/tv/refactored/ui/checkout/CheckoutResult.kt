/*
 * Holds the serializable outcome that CheckoutActivity returns under RESULT_ORDER_ID, and its
 * orderId may be null.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import java.io.Serializable

data class CheckoutResult(
    val payload: CheckoutPayload,
    val orderId: Int?,
    val orderStatus: OrderStatus
) : Serializable
