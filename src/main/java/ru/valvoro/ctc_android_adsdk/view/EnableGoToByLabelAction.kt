/*
 * Callable that, when invoked, permits go-to-by-label on the given player item.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class EnableGoToByLabelAction(private val item: VASTVideoView.PlayerItem): () -> Unit {
    override fun invoke() { item.canGoToByLabel = true }
}
