/*
 * Checks that a confirmation code is exactly four decimal digits.
 */
package com.galvarix.megafon.tv.refactored.utils

import kotlin.jvm.JvmStatic

object ConfirmationCodeHelper {

    @JvmStatic
    fun isValidCode(code: String?) = code != null && code.length == 4 && code.matches("\\d+".toRegex())
}
