/*
 * Pending joint purchase with checkout buttons; its confirmation title stays empty.
 */
package com.galvarix.megafon.tv.app.parental_control

import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem

data class PendingPurchaseJoint(
    val buttonList: List<ButtonCheckoutItem>? = null
) : PendingPaymentAction()
