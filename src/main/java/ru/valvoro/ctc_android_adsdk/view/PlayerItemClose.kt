/*
 * Sends false on the current player item's channel, which ends the receive in PlayerItemPlay.run;
 * nothing is sent when there is no item.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class PlayerItemClose(
    private val view: VASTVideoView
) {
    suspend fun run() {
        view.playerItem?.channel?.send(false)
    }
}
