/*
 * Payment action carrying optional info text, defaulting to null.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

class PendingPayNow(val info: String? = null) : PendingPaymentAction()
