/*
 * A function object that calls onAdError with the view on the listener it is handed.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemErrorListener(
    private val view: VASTVideoView
) : ((AdViewListener) -> Unit) {
    override fun invoke(it: AdViewListener) = it.onAdError(view)
}
