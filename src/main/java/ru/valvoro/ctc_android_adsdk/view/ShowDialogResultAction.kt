/*
 * Callable that handles a yes/no dialog result for one player item, either handing the item the
 * stored go-to context or calling onPlay on the view.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext

internal class ShowDialogResultAction(private val item: VASTVideoView.PlayerItem, private val goToContext: VastViewGoToContext, private val view: VASTVideoView): (Boolean) -> Unit {
    // true opens the ad, false resumes playback
    override fun invoke(result: Boolean) {
        if (result) {
            item.openAd(goToContext)
        } else {
            view.onPlay()
        }
    }

}
