/*
 * Payment action holding an optional list of checkout buttons, null by default.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem

data class PendingPurchaseJoint(val buttonList: List<ButtonCheckoutItem>? = null) : PendingPaymentAction()
