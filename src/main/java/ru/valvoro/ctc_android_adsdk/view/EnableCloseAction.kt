/*
 * Callable that, when invoked, marks the given player item as closable.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class EnableCloseAction(private val item: VASTVideoView.PlayerItem): () -> Unit {
    override fun invoke() { item.canClose = true }
}
