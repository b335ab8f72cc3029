/*
 * Categories used to classify confirmation-code failures in ConfirmationCodeError.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.confirm_code

enum class ConfirmationCodeErrorType {
    CODE_EXPIRED,
    WRONG_CODE,
    CODE_NOT_VALID,
    AUTH_LIMIT,
    RESEND_TIMEOUT,
    BMP,
    OTHER,
}
