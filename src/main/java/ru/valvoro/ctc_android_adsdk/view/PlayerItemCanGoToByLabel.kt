/*
 * Forwards the goto flag unchanged to the overlay, and does nothing when the overlay is null.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemCanGoToByLabel(
    private val view: VASTVideoView,
    private val result: Boolean
) {
    fun run() {
        view.vastViewOverlay?.canGoto(result)
    }
}
