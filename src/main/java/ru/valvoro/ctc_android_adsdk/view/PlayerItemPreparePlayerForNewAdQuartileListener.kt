/*
 * A function object that calls onAdFirstQuartile with the view on the listener it is handed.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemPreparePlayerForNewAdQuartileListener(
    private val view: VASTVideoView
) : ((AdViewListener) -> Unit) {
    override fun invoke(it: AdViewListener) = it.onAdFirstQuartile(view)
}
