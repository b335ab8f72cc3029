/*
 * Hands the prepared URI to NetworkManagerImpl.touch along with the view's forceHttps setting.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

import ru.valvoro.ctc_android_adsdk.network.NetworkManagerImpl

internal class PlayerItemHitUrl(
    private val preparedUri: Uri,
    private val view: VASTVideoView
) {
    fun run() {
        // When settings are null, forceHttps falls back to false.
        NetworkManagerImpl.touch(preparedUri, view.settings?.forceHttps ?: false)
    }
}
