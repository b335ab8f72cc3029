/*
 * Base for payment actions; each carries the "pending_payment" key.
 */
package com.galvarix.megafon.tv.app.parental_control

open class PendingPaymentAction : PendingAction("pending_payment")
