/*
 * Pairs a confirmation-code error category with an optional BmpApiException cause.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.confirm_code

import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException

data class ConfirmationCodeError(
    val type: ConfirmationCodeErrorType,
    val exception: BmpApiException? = null,
)
