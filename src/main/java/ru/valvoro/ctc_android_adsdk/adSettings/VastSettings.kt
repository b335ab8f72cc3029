package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * Settings of a VAST video ad. A null showUrlHandler opens click-throughs with ACTION_VIEW; a null
 * adShowConfirmation never opens them.
 */
class VastSettings(
    val isTvPlayer: Boolean = false,
    val showUrlHandler: ((String) -> Unit)? = null,
    val adShowConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
    val valuesForMustaches: Map<String, String>? = null,
    val vastViewOverlayProducer: (() -> VastViewOverlay)? = null,
    val vastTrackingListener: VastTrackingListener? = null
) : AdSettings

interface VastTrackingListener {
    fun onTimeUpdate(seconds: Int) {}
    fun onSkip() {}
    fun onClose() {}
    fun goTo() {}
    fun onPlay() {}
}
