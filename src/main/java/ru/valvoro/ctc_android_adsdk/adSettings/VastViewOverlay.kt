package ru.valvoro.ctc_android_adsdk.adSettings

import android.view.View

/**
 * Controls drawn over a VAST video; taps go to the action listener.
 */
interface VastViewOverlay {
    val view: View
    fun setActionListener(listener: VastViewOverlayListener?)
    fun isInteractive(value: Boolean)
    fun isPlaying(value: Boolean)
    fun isLoading(value: Boolean)
    fun canGoto(value: Boolean)
    fun canGoToByLabel(value: Boolean) = canGoto(value)
    fun canSkip(value: Boolean)
    fun canClose(value: Boolean)
    fun adTitleText(value: String?)
    fun adLinkText(value: String?)
    fun updateCounter(remaining: Double, duration: Double)
}
