/*
 * Fills URL placeholders with URI-encoded values, then strips any leftover {{...}} placeholders.
 */
@file:JvmName("StringExtentionsKt")

package ru.valvoro.extensions

import android.net.Uri

fun String.prepareUrl(valuesForMustaches: Map<String, String>?): String {
    var url = this
    // A null or empty map returns the string unchanged, with leftover placeholders kept.
    if (valuesForMustaches?.isNotEmpty() == true) {
        for ((key, value) in valuesForMustaches) {
            url = url.replace(key, Uri.encode(value), true)
        }
        // Drop any {{...}} placeholders that had no value
        url = "\\{\\{.*?\\}\\}".toRegex().replace(url, "")
    }
    return url
}
