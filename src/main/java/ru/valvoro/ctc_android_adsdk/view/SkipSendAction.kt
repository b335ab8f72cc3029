/*
 * Suspending callable that sends false to the current item's channel and does nothing when either
 * is null.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

internal class SkipSendAction(private val view: VASTVideoView): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.playerItem?.channel?.send(false)
    }
}
