/*
 * Passes the given close flag to the view's overlay, if the overlay exists.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemCanClose(
    private val view: VASTVideoView,
    private val value: Boolean
) {
    fun run() {
        var canClose = value
        // With null settings the flag passes through unchanged, but an ad marked not skippable
        // always forces false.
        view.settings?.let {
            if (!it.isAdSkippable) {
                canClose = false
            }
        }
        view.vastViewOverlay?.canClose(canClose)
    }
}
