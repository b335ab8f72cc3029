/*
 * Relays VPAID ad events from JavaScript in a WebView to a VPaidEventListener. registerEvents
 * injects a global JS callback for each event and subscribes it on the ad object named by
 * vpaidJsVar through subscribe(callback, eventName, context). Each callback calls the matching
 * onXxxEvent method on the global named by jsNsVpaidEvents, so this controller has to be exposed
 * to the WebView under that name, and the ad object must exist when the posted scripts run. The
 * @JavascriptInterface methods only forward to the listener, and WebView calls them off the main
 * thread.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView

import ru.valvoro.extensions.executeJs
import ru.valvoro.models.VPAIDEvents

class VPaidEventController(private val webView: WebView, private val eventListener: VPaidEventListener) {
    /**
     * Events without parameters share one generated script shape; click-through and error get
     * their own because their callbacks forward arguments.
     */
    @SuppressLint("AddJavascriptInterface")
    fun registerEvents() {
        registerEventWithoutParams(VPAIDEvents.AD_LOADED)
        registerEventWithoutParams(VPAIDEvents.AD_STOPPED)
        registerEventWithoutParams(VPAIDEvents.AD_SKIPPED)
        registerEventWithoutParams(VPAIDEvents.AD_PAUSED)
        registerEventWithoutParams(VPAIDEvents.AD_PLAYING)
        registerEventWithoutParams(VPAIDEvents.AD_STARTED)
        registerEventWithoutParams(VPAIDEvents.AD_USER_CLOSE)
        registerEventWithoutParams(VPAIDEvents.AD_VIDEO_FIRST_QUARTILE)
        registerEventWithoutParams(VPAIDEvents.AD_VIDEO_MID_POINT)
        registerEventWithoutParams(VPAIDEvents.AD_VIDEO_THIRD_QUARTILE)
        registerEventWithoutParams(VPAIDEvents.AD_VIDEO_COMPLETE)
        registerEventWithoutParams(VPAIDEvents.AD_USER_ACCEPT_INVITATION)
        registerEventWithoutParams(VPAIDEvents.AD_USER_MINIMIZE)
        registerEventWithoutParams(VPAIDEvents.AD_IMPRESSION)
        registerEventWithoutParams(VPAIDEvents.AD_VOLUME_CHANGE)

        registerAdClickThruEvent()
        registerOnAdErrorEvent()
    }

    @JavascriptInterface
    fun onAdStartedEvent() {
        eventListener.onAdStarted()
    }

    @JavascriptInterface
    fun onAdVideoFirstQuartileEvent() {
        eventListener.onAdVideoFirstQuartile()
    }

    @JavascriptInterface
    fun onAdVideoMidPointEvent() {
        eventListener.onAdVideoMidPoint()
    }

    @JavascriptInterface
    fun onAdVideoThirdQuartileEvent() {
        eventListener.onAdVideoThirdQuartile()
    }

    @JavascriptInterface
    fun onAdVideoCompleteEvent() {
        eventListener.onAdVideoComplete()
    }

    @JavascriptInterface
    fun onAdUserAcceptInvitationEvent() {
        eventListener.onAdUserAcceptInvitation()
    }

    @JavascriptInterface
    fun onAdUserMinimizeEvent() {
        eventListener.onAdUserMinimize()
    }

    @JavascriptInterface
    fun onAdLoadedEvent() {
        eventListener.onAdLoaded()
    }

    @JavascriptInterface
    fun onAdSkippedEvent() {
        eventListener.onAdSkipped()
    }

    /**
     * playerHandles arrives as text and becomes true only for "true" in any letter case; null or
     * any other text gives false.
     */
    @JavascriptInterface
    fun onAdClickThruEvent(url: String?, id: String?, playerHandles: String?) {
        eventListener.onAdClickThru(url, id, playerHandles.toBoolean())
    }

    @JavascriptInterface
    fun onAdPausedEvent() {
        eventListener.onAdPaused()
    }

    /**
     * message is the JSON.stringify output of the callback set up in registerOnAdErrorEvent.
     */
    @JavascriptInterface
    fun onAdErrorEvent(message: String) {
        eventListener.onAdError()
    }

    @JavascriptInterface
    fun onAdPlayingEvent() {
        eventListener.onAdPlaying()
    }

    @JavascriptInterface
    fun onAdUserCloseEvent() {
        eventListener.onAdUserClose()
    }

    @JavascriptInterface
    fun onAdStoppedEvent() {
        eventListener.onAdStopped()
    }

    @JavascriptInterface
    fun onAdImpressionEvent() {
        eventListener.onAdImpression()
    }

    @JavascriptInterface
    fun onAdVolumeChangeEvent() {
        eventListener.onAdVolumeChange()
    }

    /**
     * For an event name such as AdPaused it defines a global onAdPausedCallback that calls
     * androidVpaidEvents.onAdPausedEvent(), so each event name must match a bridge method's middle
     * part exactly.
     */
    fun registerEventWithoutParams(eventName: String) {
        webView.executeJs("""
            var on${eventName}Callback = function(){
                $jsNsVpaidEvents.on${eventName}Event()
            }
            """)
        // Subscribing in a second script works because executeJs posts scripts in order, so the
        // callback variable is already defined.
        webView.executeJs("${vpaidJsVar}.subscribe(on${eventName}Callback, \"$eventName\", null)")
    }

    /**
     * Subscribes to the literal "AdClickThru" event, passing url, id and playerHandles through
     * unchanged.
     */
    fun registerAdClickThruEvent() {
        webView.executeJs("""
            var onAdClickThruCallback = function(url, id, playerHandles){
                $jsNsVpaidEvents.onAdClickThruEvent(url, id, playerHandles)
            }
            """)
        webView.executeJs("$vpaidJsVar.subscribe(onAdClickThruCallback, \"AdClickThru\", null)")
    }

    /**
     * JSON.stringify turns whatever error value the ad passes into a string the bridge can carry.
     */
    fun registerOnAdErrorEvent() {
        webView.executeJs("""
            var onAdErrorCallback = function(message){
                $jsNsVpaidEvents.onAdErrorEvent(JSON.stringify(message));
            }
            """)
        webView.executeJs("$vpaidJsVar.subscribe(onAdErrorCallback, \"AdError\", null)")
    }
}
