/*
 * A function object that calls onAdFinished with the view on the listener it is handed.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemOpenAdListener(
    private val view: VASTVideoView
) : ((AdViewListener) -> Unit) {
    override fun invoke(it: AdViewListener) = it.onAdFinished(view)
}
