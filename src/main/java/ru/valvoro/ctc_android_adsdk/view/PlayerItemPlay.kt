package ru.valvoro.ctc_android_adsdk.view

import kotlin.coroutines.cancellation.CancellationException

internal class PlayerItemPlay(
    val item: VASTVideoView.PlayerItem,
) {
    suspend fun run() {
        // Exceptions from prepare, play or receive are swallowed, and run() returns normally;
        // cancellation is rethrown.
        try {
            // Prepare runs first; with a null player, play() is skipped but the wait still
            // happens.
            item.preparePlayerForNewAd()
            item.player?.play()
            // Suspends until a value is sent on the item's channel
            item.channel.receive()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
