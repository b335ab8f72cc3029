/*
 * Posts a javascript: URL load, so scripts run in call order.
 */
@file:JvmName("WebView_extKt")

package ru.valvoro.extensions

import android.webkit.WebView

fun WebView.executeJs(js: String) {
    post { loadUrl("javascript:$js") }
}
