/*
 * Exception whose message names the autopayment that reported failed status.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.offer

class AutoPaymentFailedException(autoPaymentId: String) : Exception("Autopayment $autoPaymentId has failed status") {
}
