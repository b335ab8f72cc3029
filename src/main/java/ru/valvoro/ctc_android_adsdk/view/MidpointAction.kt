/*
 * Callable that records the midpoint tracking event on the player item and then notifies the
 * view's listeners.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.launch

import ru.valvoro.models.TrackingEvent

internal class MidpointAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView): () -> Unit {
    override fun invoke() {
        item.track(TrackingEvent.EventType.midpoint)
        // Listeners are notified in a coroutine launched on the view's scope.
        view.launch { view.multicast { it.onAdMidpoint(view) } }
    }
}
