/*
 * Passes the view's multicast a listener that calls onAdFirstQuartile with this view.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemPreparePlayerForNewAdCoroutine(
        private val view : VASTVideoView
) {
    fun run() {
        view.multicast.invoke(PlayerItemPreparePlayerForNewAdQuartileListener(view))
    }
}
