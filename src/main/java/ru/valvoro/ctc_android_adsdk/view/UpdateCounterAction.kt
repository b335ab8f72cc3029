/*
 * Callable that converts a progress fraction to Double and passes it, with the creative duration,
 * to updateCounter.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class UpdateCounterAction(private val view: VASTVideoView): (Number) -> Unit {
    override fun invoke(fraction: Number) {
        view.updateCounter(fraction.toDouble(), view.model.creativeDuration)
    }
}
