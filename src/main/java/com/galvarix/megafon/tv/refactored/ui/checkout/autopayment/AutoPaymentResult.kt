/*
 * Groups a package's id, ownership type and payment type with an auto-payment response, which may
 * be null.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse

data class AutoPaymentResult(
    val packageId: String,
    val ownershipType: String,
    val paymentType: String,
    val autoPaymentResponse: AutoPaymentResponse?
)
