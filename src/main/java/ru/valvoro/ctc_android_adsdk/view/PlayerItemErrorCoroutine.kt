/*
 * Sends false on this item's channel, which releases a PlayerItemPlay.run that is waiting on it.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemErrorCoroutine(
    private val item: VASTVideoView.PlayerItem
) {
    suspend fun run() {
        item.channel.send(false)
    }
}
