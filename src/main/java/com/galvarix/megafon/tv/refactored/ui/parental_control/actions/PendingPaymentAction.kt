/*
 * Base for payment actions that fixes the action name to "pending_payment".
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

open class PendingPaymentAction : PendingAction("pending_payment")
