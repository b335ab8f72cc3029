/*
 * Has the same effect as EnableSkipAction: invoking it sets the item's canSkip to true.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class EnableSkipAfterPointAction(private val item: VASTVideoView.PlayerItem): () -> Unit {
    override fun invoke() { item.canSkip = true }
}
