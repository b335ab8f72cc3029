/*
 * Pending payment whose optional info becomes the confirmation title.
 */
package com.galvarix.megafon.tv.app.parental_control

class PendingPayNow(val info: String? = null) : PendingPaymentAction()
