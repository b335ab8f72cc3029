/*
 * Callable that tells one AdViewListener that the wrapped view's ad has finished.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class AdFinishedAction(private val view: VASTVideoView): (AdViewListener) -> Unit {
    override fun invoke(listener: AdViewListener) { listener.onAdFinished(view) }
}
