/*
 * Extension helpers that turn values into display text: an MD5 hex string, a string cut to a
 * length with an ellipsis, and a float formatted with a fixed dot separator.
 */
package com.galvarix.megafon.tv.refactored.extension

import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import timber.log.Timber

fun String.md5(): String? {
    return try {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        digest.update(toByteArray())
        val messageDigest = digest.digest()
        val number = BigInteger(1, messageDigest)
        // toString(16) drops leading zero digits, so padStart restores the fixed 32-character hex
        // length.
        number.toString(16).padStart(32, '0')
    } catch (e: Throwable) {
        Timber.e(e, "Can't get md5 from $this")
        null
    }
}

fun String.limitEllipsize(limitCount: Int): String {
    return if (this.length > limitCount) {

        substring(0, limitCount) + "…"
    } else {
        this
    }
}

fun Float.formatFloatToString(format: String): String {
    val customSymbol = DecimalFormatSymbols.getInstance()
    // Forces '.' whatever the locale, so 1.5f with "0.00" gives "1.50", never "1,50".
    customSymbol.decimalSeparator = '.'
    return DecimalFormat(format, customSymbol).format(this)
}
