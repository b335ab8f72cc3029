/*
 * Reports the loading flag to the tracking listener's onBuffering first and then to the overlay;
 * each target is skipped when null.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemIsLoading(
    private val view: VASTVideoView,
    private val value: Boolean
) {
    fun run() {
        view.settings?.vastTrackingListener?.onBuffering(value)
        view.vastViewOverlay?.isLoading(value)
    }
}
