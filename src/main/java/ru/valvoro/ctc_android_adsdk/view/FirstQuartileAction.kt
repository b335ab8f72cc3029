/*
 * Callable that records the first-quartile tracking event on the player item and then notifies the
 * view's listeners.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.launch

import ru.valvoro.models.TrackingEvent

internal class FirstQuartileAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView): () -> Unit {
    override fun invoke() {
        item.track(TrackingEvent.EventType.firstQuartile)
        // Listeners are notified in a coroutine launched on the view's scope.
        view.launch { view.multicast { it.onAdFirstQuartile(view) } }
    }
}
