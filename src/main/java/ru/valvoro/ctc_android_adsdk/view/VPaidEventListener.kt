/*
 * Each method matches the VPAID event of the same name, with "on" put in front.
 */
package ru.valvoro.ctc_android_adsdk.view

/**
 * The VPAID creative's events, as VPaidEventController forwards them.
 */
interface VPaidEventListener {
    fun onAdLoaded()
    fun onAdStarted()
    fun onAdStopped()
    fun onAdSkipped()
    fun onAdPaused()
    fun onAdPlaying()
    fun onAdError()
    fun onAdImpression()
    fun onAdVolumeChange()
    fun onAdUserClose()
    fun onAdUserMinimize()
    fun onAdUserAcceptInvitation()
    /**
     * In VPAID, playerHandles true means the player, not the creative, opens url.
     */
    fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean)
    fun onAdVideoFirstQuartile()
    fun onAdVideoMidPoint()
    fun onAdVideoThirdQuartile()
    fun onAdVideoComplete()
}
