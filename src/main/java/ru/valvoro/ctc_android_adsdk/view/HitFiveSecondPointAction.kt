/*
 * Callable that hits the URL carried by a five-second-point extension through the player item.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.Extension

internal class HitFiveSecondPointAction(private val item: VASTVideoView.PlayerItem, private val extension: Extension): () -> Unit {
    override fun invoke() {
        // Any other Extension subtype throws ClassCastException here.
        item.hitUrl((extension as Extension.FiveSecondPoint).value)
    }

}
