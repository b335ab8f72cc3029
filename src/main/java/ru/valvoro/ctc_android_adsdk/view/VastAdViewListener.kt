package ru.valvoro.ctc_android_adsdk.view

/**
 * An AdViewListener that also hears a VAST ad being closed or skipped.
 */
interface VastAdViewListener : AdViewListener {
    fun onClose() {}
    fun onSkip() {}
}
