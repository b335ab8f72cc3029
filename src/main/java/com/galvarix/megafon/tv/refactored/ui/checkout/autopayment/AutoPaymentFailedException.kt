/*
 * Exception whose message names the autopayment id that ended in failed status.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

class AutoPaymentFailedException(autoPaymentId: String) : Exception("Autopayment $autoPaymentId has failed status")
