package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import ru.valvoro.interfaces.AdView

/**
 * Sends one GET to a tracking URL; failures are ignored. Call it off the main thread.
 */
fun hitUrlRequest(uri: Uri, adView: AdView) {
    runCatching {
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        try {
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }
}
