/*
 * Suspending callable that sends false into the item's channel and then tells every listener the
 * ad finished.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

internal class SuccessAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Send can suspend, so listeners are notified only after it returns.
        item.channel.send(false)
        view.multicast { it.onAdFinished(view) }
    }
}
