/*
 * Hosts a VPAID creative in a full-size WebView and connects its JavaScript lifecycle to the SDK's
 * ad listeners and VAST tracking. prepare builds the WebView and loads a generated page whose
 * script tag points at the creative. When the page finishes loading, startJs fetches the ad
 * object, registers events and calls initAd. The event callbacks below map VPAID events to
 * tracking URLs through vastEventMap and fire them in the background. play suspends until close
 * sends on the channel, so skip, user close and stop end the caller's wait. Focus changes, touches
 * and click-through confirmation pause and resume the creative through JavaScript calls.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.extensions.executeJs
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VPAIDEvents
import ru.valvoro.models.VPaidModel
import kotlin.coroutines.CoroutineContext

/**
 * The view is its own coroutine scope on the main thread; release cancels that scope.
 */
class VPaidView(context: Context): FrameLayout(context), AdView, VPaidEventListener, CoroutineScope {

    private lateinit var model: VPaidModel
    private lateinit var webView: WebView
    private lateinit var eventController: VPaidEventController

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; release cancels
     * the whole job.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    private lateinit var vastEventMap: Map<String, TrackingEvent>

    /**
     * A channel built with no capacity argument is a rendezvous channel: each send in close
     * suspends until play's receive takes the value.
     */
    private var channel = Channel<Boolean>()
    /**
     * isPlaying is set by the AdStarted, AdPlaying and AdPaused callbacks, and is read by the
     * focus and touch handlers.
     */
    private var isPlaying = false
    /**
     * Set when focus is lost during playback, so the next attach to a window issues a pause.
     */
    private var needsToBePaused = false
    /**
     * Starts at 0.0, so a first volume report above zero counts as an unmute.
     */
    private var lastVolume = 0.0
    private var settings: VastSettings? = null

    init {
        setBackgroundColor(Color.parseColor("#000000"))
    }

    /**
     * Losing focus only raises the flag, and the pause waits for onAttachedToWindow; gaining focus
     * resumes the creative every time, whatever isPlaying holds.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus && isPlaying) {
            needsToBePaused = true
        }
        if (hasWindowFocus) {
            resume()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needsToBePaused) {
            pause()
            needsToBePaused = false
        }
    }

    /**
     * Data that is not a VPaidModel returns at once, leaving model and webView unset. vastEventMap
     * and settings are set before the page loads, because tracking and URL preparation read them
     * once callbacks begin. The localhost base URL gives the page an http origin.
     */
    override fun prepare(data: kotlin.Any?, adSettings: AdSettings?) {
        model = data as? VPaidModel ?: return
        vastEventMap = generateTrackingEventMap(model.trackingEvents)
        prepareWebView()
        settings = adSettings as? VastSettings
        addView(webView)
        webView.loadDataWithBaseURL("http://localhost/", generateHTML(model.content), "text/html", null, null)
    }

    /**
     * Suspends until close sends on the channel; the received value is ignored.
     */
    override suspend fun play() {
        channel.receive()
    }

    override suspend fun getAllViews(): List<AdView> = listOf(this)

    override fun release() {
        // The isInitialized check covers a prepare that returned early. Cancelling the scope drops
        // pending close sends, but requests already launched in GlobalScope keep running.
        if (this::webView.isInitialized) webView.destroy()
        coroutineContext.cancel()
    }

    override fun beginCaching() {}

    /**
     * Starts the creative once it reports that it has loaded after initAd.
     */
    override fun onAdLoaded() { webView.executeJs("$vpaidJsVar.startAd()") }

    /**
     * Fires every SkipAd extension URL first, then the skip tracking, then ends play.
     */
    override fun onAdSkipped() {
        model.extensions.filterIsInstance<Extension.SkipAd>().forEach {
            it.value?.let { hitUrl(it) }
        }
        track("AdSkipped")
        close()
    }

    /**
     * Does nothing unless playerHandles is true. A URL that is empty, null or the JavaScript
     * string "undefined" falls back to the first videoClicks entry, and to an empty Uri if that
     * entry or its clickUrl is null.
     */
    override fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean) {
        if (!playerHandles) return
        if (url != "undefined" && !url.isNullOrEmpty()) return showDialog(Uri.parse(url))
        if (model.videoClicks.isNotEmpty())
            showDialog(model.videoClicks.first()?.clickUrl ?: Uri.parse(""))
    }

    override fun onAdPaused() {
        isPlaying = false
        track("AdPaused")
    }

    override fun onAdError() {
        multicast { it.onAdError(this) }
    }

    override fun onAdPlaying() {
        isPlaying = true
        track("AdPlaying")
    }

    override fun onAdUserClose() {
        track("AdUserClose")
        close()
    }

    /**
     * Pauses at once if the host activity's window is not shown. It then asks the script for the
     * volume, and the script answers through onVolumeData on the jsNsVpaidView interface.
     */
    override fun onAdStarted() {
        isPlaying = true
        if (!isWindowShown()) {
            pause()
        }
        webView.executeJs("$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())")
        track("AdStarted")
    }

    override fun onAdVideoFirstQuartile() { track("AdVideoFirstQuartile") }

    override fun onAdVideoMidPoint() { track("AdVideoMidPoint") }

    override fun onAdVideoThirdQuartile() { track("AdVideoThirdQuartile") }

    /**
     * Notifies listeners that the ad finished, but does not end play; only close does that.
     */
    override fun onAdVideoComplete() {
        multicast { it.onAdFinished(this) }
        track("AdVideoComplete") }

    override fun onAdUserAcceptInvitation() { track("AdUserAcceptInvitation") }

    override fun onAdUserMinimize() { track("AdUserMinimize") }

    override fun onAdStopped() {
        close()
    }

    override fun onAdVolumeChange() {
        webView.executeJs("$jsNsVpaidView.onVolumeData($vpaidJsVar.getAdVolume())")
    }

    /**
     * Looks the event up by name, then fires the URL of every tracking event with the same type,
     * not only the mapped one. For example, two firstQuartile entries give two requests. A name
     * with no mapping fires nothing.
     */
    private fun track(eventName: String) {
        val event = vastEventMap[eventName] ?: return
        val type = event.type ?: return
        model.trackingEvents.filter { it?.type == type }
            .mapNotNull { Uri.parse(it?.trackUrl) }
            .forEach { hitUrl(it) }
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun prepareWebView() {

        webView = WebView(context)
        eventController = VPaidEventController(webView, this)

        // Exposes this view, for onVolumeData, and the event controller to page scripts under the
        // two namespace names.
        webView.addJavascriptInterface(this, jsNsVpaidView)
        webView.addJavascriptInterface(eventController, jsNsVpaidEvents)
        webView.setBackgroundColor(Color.parseColor("#000000"))
        // Together with LOAD_NO_CACHE below, this makes every load fetch the creative again.
        webView.clearCache(true)

        webView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        with(webView) {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.setInitialScale(1)
        webView.id = Math.random().toInt()
        webView.webViewClient = webViewClient

        // A touch on a paused ad resumes it and consumes the event
        webView.setOnTouchListener { _, _ ->
            if (!isPlaying) {
                resume()
                true
            } else {
                false
            }
        }

        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true

        val sdkInt = Build.VERSION.SDK_INT

        // Above API 16, media may autoplay without a gesture, and file URLs may not read other
        // origins.
        if (sdkInt > Build.VERSION_CODES.JELLY_BEAN) {
            settings.mediaPlaybackRequiresUserGesture = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowFileAccessFromFileURLs = false
        }

        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setAppCacheEnabled(false)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(false)
        settings.domStorageEnabled = true
        settings.allowFileAccess = false

        // From API 21, the http-based page may load both http and https content.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) settings.mediaPlaybackRequiresUserGesture = false

        if (sdkInt < Build.VERSION_CODES.KITKAT) settings.setSupportMultipleWindows(true)
    }

    /**
     * Null events and unlisted types are skipped. When two events share a type, the later one is
     * kept, though track still fires all of that type. creativeView maps to the started event and
     * resume to the playing event. The result is a read-only copy.
     */
    private fun generateTrackingEventMap(listTrackingEvent: List<TrackingEvent?>): Map<String, TrackingEvent> {
        val map = mutableMapOf<String, TrackingEvent>()
        listTrackingEvent.forEach { event ->
            when (event?.type ?: return@forEach) {
                TrackingEvent.EventType.creativeView -> map[VPAIDEvents.AD_STARTED] = event
                TrackingEvent.EventType.skip -> map[VPAIDEvents.AD_SKIPPED] = event
                TrackingEvent.EventType.start -> map[VPAIDEvents.AD_VIDEO_START] = event
                TrackingEvent.EventType.firstQuartile -> map[VPAIDEvents.AD_VIDEO_FIRST_QUARTILE] = event
                TrackingEvent.EventType.midpoint -> map[VPAIDEvents.AD_VIDEO_MID_POINT] = event
                TrackingEvent.EventType.thirdQuartile -> map[VPAIDEvents.AD_VIDEO_THIRD_QUARTILE] = event
                TrackingEvent.EventType.complete -> map[VPAIDEvents.AD_VIDEO_COMPLETE] = event
                TrackingEvent.EventType.acceptInvitation -> map[VPAIDEvents.AD_USER_ACCEPT_INVITATION] = event
                TrackingEvent.EventType.collapse -> map[VPAIDEvents.AD_USER_MINIMIZE] = event
                TrackingEvent.EventType.close -> map[VPAIDEvents.AD_USER_CLOSE] = event
                TrackingEvent.EventType.pause -> map[VPAIDEvents.AD_PAUSED] = event
                TrackingEvent.EventType.resume -> map[VPAIDEvents.AD_PLAYING] = event
                TrackingEvent.EventType.mute -> map[VPAIDEvents.AD_MUTE] = event
                TrackingEvent.EventType.unmute -> map[VPAIDEvents.AD_UNMUTE] = event
                else -> return@forEach
            }
        }
        return map.toMap()
    }

    /**
     * The slot CSS keeps the creative's aspect ratio inside the viewport. For width 640 and height
     * 360, the height is 56.25vw and the max-width is about 177.78vh. A zero width or height gives
     * a non-finite number in the CSS.
     */
    private fun generateHTML(script: String): String {

        return """
        <html>
            <head>
                <script src="$script"></script>
                <meta name="viewport" content="width=device-width
                    height=device-height
                    initial-scale=1.0, 
                    maximum-scale=1.0, 
                    user-scalable=no"></meta>
                <style>
                    html {
                      position: relative;
                      display: inline-block;
                    }
                    body {
                        background: black;
                        position: relative;
                        display: block;
                        width: 100%;
                        height: 100%;
                        vertical-align: middle;
                        text-align: center;
                        margin: 0;
                    }
                    #vpaid-slot, #vpaid-slot > * {
                        width: 100vw !important;
                        height: ${100.0 * model.parameters.height/model.parameters.width}vw !important; 
                        max-height: 100vh !important;
                        max-width: ${100.0 * model.parameters.width/model.parameters.height}vh !important; 
                        margin: auto;
                        position: absolute;
                        top:0;bottom:0;
                        left:0;right:0;
                    }
                </style>
            </head>
            <body>
                <div id="vpaid-slot">
                     <video playsinline id="video-slot"></video>
                </div>
            </body>
        </html>
    """
    }

    /**
     * Every navigation is caught, sent to the confirmation flow and blocked by returning true.
     * Once that happens, later page loads do not run startJs again.
     */
    private val webViewClient = object : WebViewClient() {

        // Set once a link was intercepted, so the creative is not started again
        var isRedirect = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isRedirect) startJs()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val urlUri = Uri.parse(url)
            showDialog(urlUri)
            isRedirect = true
            return true
        }

        // Same handling for the request-based callback used from API 21.
        @TargetApi(21)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            showDialog(request.url)
            isRedirect = true
            return true
        }
    }

    /**
     * The order matters: the ad object must be assigned before registerEvents and initAd run.
     * Spaces, newlines and tabs are stripped so the parameters fit on one line inside a
     * single-quoted JavaScript string. This also removes spaces inside values, so "a b" becomes
     * "ab".
     */
    private fun startJs() {
        webView.executeJs("var $vpaidJsVar = window.getVPAIDAd()")
        eventController.registerEvents()
        val source = model.parameters.creativeData.filterNot { it == ' ' || it == '\n' || it == '\t' }
        webView.executeJs("var creativeData = { AdParameters: '$source'}")
        webView.executeJs("""var environmentVars = { 
            slot: document.getElementById('vpaid-slot'),
            videoSlot: document.getElementById('video-slot')
            }""")
        // Arguments follow the VPAID initAd order: width, height, bitrate, view mode, creative
        // data, environment variables.
        webView.executeJs("$vpaidJsVar.initAd(${model.parameters.width},${model.parameters.height},${model.parameters.bitrate},\"${model.parameters.vpaidViewMode.value}\",creativeData,environmentVars)")
    }

    /**
     * Returns false when the settings are not ComplexSettings, when there is no activityContext,
     * or when it yields no Activity. In those cases onAdStarted pauses the ad.
     */
    private fun isWindowShown(): Boolean {
        return ((settings as? ComplexSettings)?.activityContext?.invoke() as? Activity)?.window?.decorView?.isShown ?: false
    }

    /**
     * Runs on the WebView's JavaScript bridge thread. Going from 1.0 to 0.0 tracks AdMute, going
     * from 0.0 to 0.3 tracks AdUnmute, and going from 0.5 to 0.8 tracks nothing.
     */
    @JavascriptInterface
    fun onVolumeData(volume: Double) {
        if(lastVolume > 0.0 && volume == 0.0) {
            track("AdMute")
        }

        if(lastVolume == 0.0 && volume > 0.0) {
            track("AdUnmute")
        }

        lastVolume = volume
    }

    /**
     * Fires the CustomTracking extension URIs plus each impression string parsed as a Uri.
     */
    override fun onAdImpression() {
        model.extensions.filterIsInstance<Extension.CustomTracking>()
            .mapNotNull { it.value }
            .plus(model.impressions.mapNotNull { Uri.parse(it) })
            .forEach { hitUrl(it) }
    }

    /**
     * Fills mustache placeholders from the settings, then sends the request on the IO dispatcher
     * in GlobalScope, outside this view's scope.
     */
    private fun hitUrl(uri: Uri) {
        val url = Uri.parse(uri.toString().prepareUrl(settings?.valuesForMustaches))

        GlobalScope.launch(Dispatchers.IO) {
            hitUrlRequest(url, this@VPaidView)
        }
    }

    /**
     * AddClick URLs fire before the link opens. If no activity can handle the intent, it returns
     * early and the ad stays paused from showDialog. A CloseAct extension set to true finishes and
     * stops the ad; otherwise the ad is paused.
     */
    private fun openLink(uri: Uri) {
        model.extensions.filterIsInstance<Extension.AddClick>().forEach { hitUrl(it.value) }
        val showUrlHandler = settings?.showUrlHandler
        if (showUrlHandler != null) {
            showUrlHandler(uri.toString())
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            if(intent.resolveActivity(context?.packageManager ?: return) != null)
                context.startActivity(intent)
            else {
                return
            }
        }
        if (model.extensions.filterIsInstance<Extension.CloseAct>().firstOrNull()?.value == true) {
            multicast { it.onAdFinished(this) }
            stop()
        } else {
            pause()
        }
    }

    /**
     * Pauses first. Without a confirmation handler, the ad stays paused and the link is not
     * opened. A true answer opens the link, and a false one resumes the ad.
     */
    private fun showDialog(uri: Uri) {
        pause()
        settings?.adShowConfirmation?.invoke { isComplete ->
            if (isComplete) openLink(uri) else resume()
        }
    }

    /**
     * The send runs in its own coroutine because it suspends until play receives the value.
     */
    private fun close() {
        launch(Dispatchers.Default) {
            channel.send(true)
        }
    }

    /**
     * These helpers call the ad object that startJs assigned to vpaidJsVar in the page.
     */
    private fun pause() { webView.executeJs("$vpaidJsVar.pauseAd()") }

    private fun resume() { webView.executeJs("$vpaidJsVar.resumeAd()") }

    private fun stop() { webView.executeJs("$vpaidJsVar.stopAd()") }

}
