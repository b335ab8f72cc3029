/*
 * Callbacks for ad playback milestones; every one except onAdThirdQuartile defaults to a no-op.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.interfaces.AdView

interface AdViewListener {
    fun onAdError(view: AdView) {}
    fun onAdFirstQuartile(view: AdView) {}
    fun onAdMidpoint(view: AdView) {}
    fun onAdThirdQuartile(view: AdView)
    fun onAdFinished(view: AdView) {}
}
