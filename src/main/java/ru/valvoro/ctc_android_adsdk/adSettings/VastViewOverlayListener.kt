/*
 * Receives the taps of a VastViewOverlay; onGoto says where each came from.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

interface VastViewOverlayListener {
    fun onSkip()
    fun onClose()
    fun onGoto(context: VastViewGoToContext)
    fun onPlay()
}
