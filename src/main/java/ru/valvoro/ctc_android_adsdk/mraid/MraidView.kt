/*
 * Shows an MRAID ad creative inside a WebView that this FrameLayout hosts. prepare() stores the
 * HTML and settings, builds the WebView, creates the JavaScript injector and loads the page, so it
 * must run before any other call. play() attaches the WebView on the main thread, then suspends
 * until close() sends a value through the channel. AdSdkWebViewClient treats the host part of each
 * URL the page navigates to as a command. When loading ends, it pushes placement, state and sizes
 * into the page before firing the ready event. Writes to adState go to both the settings and the
 * page.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.view.AdViewListener
import ru.valvoro.extensions.px2Dp
import ru.valvoro.interfaces.AdView

/**
 * Acts as an AdView whose listeners are reached through multicast. It ends its own playback when
 * the creative requests close.
 */
internal class MraidView(context: Context): FrameLayout(context), AdView {
    lateinit var webView: WebView
    private val channel = Channel<Boolean>()
    // Completes once close() sends to the channel; play() waits on it
    private val job by lazy { GlobalScope.launch { channel.receive() } }
    override val multicast = MulticastDelegate<AdViewListener>()
    var adData: String = ""
    lateinit var mraidSettings: MraidSettings
    private lateinit var jsInjector: JavaScriptInjector
    /**
     * Set to false by an "open" command, so the next "close" command only resets it to true
     * instead of closing the ad.
     */
    private var readyToClose = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mraid_v, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        id = Math.random().toInt()
    }

    /**
     * Parent's width and height converted from pixels to dp. A dimension is 0 when the parent is
     * missing or is not a ViewGroup.
     */
    private val selfSize: Size
        get() {
        return Size(context.px2Dp((parent as? ViewGroup)?.width ?: 0).toInt(), context.px2Dp((parent as? ViewGroup)?.height ?: 0).toInt())
    }

    suspend fun getMeta(): MraidMeta {
        return MraidMeta()
    }
    /**
     * Reads come from mraidSettings. The private setter also reports the new state to the page, so
     * it needs jsInjector, which prepare() creates.
     */
    private var adState: MraidState
        get() = mraidSettings.adState
        private set(value) {
            mraidSettings.adState = value
            jsInjector.setState(value)
        }

    /**
     * Removes the child views, including the WebView, before the framework finishes detaching this
     * view.
     */
    override fun onDetachedFromWindow() {
        removeAllViews()
        super.onDetachedFromWindow()
    }

    /**
     * The asset base URL lets relative references in adData resolve against the app's assets. It
     * needs webView from prepareWebView().
     */
    fun injectMraid() {
        webView.loadDataWithBaseURL(
            "file:///android_asset/",
            adData, "text/html", null, null
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun prepareWebView() {
        // Creates a new WebView on each call, replacing any earlier one held in the field.
        webView = WebView(context)
        webView.apply {
            clearCache(true)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webViewClient = AdSdkWebViewClient()

            id = Math.random().toInt()
        }
        with(webView.settings) {

            javaScriptEnabled = true
            if (Build.VERSION.SDK_INT > 16) {
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
            }
            setAppCacheEnabled(true)
            // The page is loaded without using the HTTP cache, even though the app cache is
            // switched on above.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(false)
            domStorageEnabled = true
            allowFileAccess = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            if (Build.VERSION.SDK_INT >= 17) {
                mediaPlaybackRequiresUserGesture = false
            }

            if (Build.VERSION.SDK_INT < 19) {
                setSupportMultipleWindows(true)
            }
        }
    }

    /**
     * The casts throw if data is not a String or adSettings is not MraidSettings. The WebView must
     * exist before the injector that wraps it, and the injector must exist before the page loads.
     */
    override fun prepare(data: Any?, adSettings: AdSettings?) {
        adData = data as String
        mraidSettings = adSettings as MraidSettings

        prepareWebView()
        jsInjector = JavaScriptInjector(webView)
        injectMraid()
        // This writes the settings directly, not through the adState setter, so the page first
        // learns the state in onPageFinished.
        mraidSettings.adState = MraidState.default
    }

    /**
     * Only the default, expanded and resized states attach the WebView. In every state the call
     * then waits for close().
     */
    override suspend fun play() {
        withContext(Dispatchers.Main) {
            if(adState == MraidState.default || adState == MraidState.expanded || adState == MraidState.resized)
                this@MraidView.addView(webView)
        }
        // The first access starts the lazy job, which finishes once it receives one value from the
        // channel.
        job.join()
    }

    override suspend fun getAllViews(): List<AdView> {
        return listOf(this)
    }

    /**
     * Maps "portrait" and "landscape" to the matching activity orientation. Any other value,
     * including null (which becomes "none"), maps to unspecified. activityContext() must return an
     * Activity, or the cast throws.
     */
    private fun setOrientationProperties(forceOrientation: String?) {
        val orientation = forceOrientation ?: "none"
        val activityOrientation = when (orientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        (mraidSettings.activityContext() as Activity).requestedOrientation = activityOrientation

    }

    /**
     * The URL is handed to showUrlHandler only when adShowConfirmation is set and calls back with
     * true. If adShowConfirmation is null, nothing happens.
     */
    fun open(url: String) {
        mraidSettings.adShowConfirmation?.invoke { show ->
            if (show) mraidSettings.showUrlHandler.invoke(url)
        }

    }

    /**
     * Traced by state: loading, hidden and non-interstitial default go to closeFromDefault.
     * Interstitial default and expanded go to closeFromExpanded, and resized goes to
     * closeFromResize.
     */
    fun close() {
        when (adState) {
            MraidState.loading -> closeFromDefault()
            else -> when {
                adState == MraidState.default && mraidSettings.placementType != PlacementType.interstitial -> closeFromDefault()
                adState != MraidState.hidden -> {
                    when(adState) {
                        MraidState.default -> {
                            closeFromExpanded()
                        }
                        MraidState.expanded -> {
                            closeFromExpanded()
                        }
                        MraidState.resized -> {
                            closeFromResize()
                        }
                        else -> {}
                    }
                }
                else -> closeFromDefault()
            }
        }
        // The send runs in its own coroutine because it suspends until play's job receives it.
        GlobalScope.launch {
            channel.send(false)
        }
    }

    /**
     * Size of the default display in dp, from the window manager.
     */
    private val displaySize: Size
        get() = with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            val display = defaultDisplay
            val point = Point()
            display.getSize(point)
            Size(context.px2Dp(point.x).toInt(), context.px2Dp(point.y).toInt())
        }

    override fun beginCaching() {
    }

    /**
     * The lateinit check allows release() to be called before prepare(). The WebView is detached
     * from its parent before it is destroyed.
     */
    override fun release() {
        if (::webView.isInitialized) {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    /**
     * Setting hidden also reports the state to the page. The WebView's parent is this view, so
     * removeAllViews empties it before listeners get onAdFinished.
     */
    fun closeFromDefault() {
        webView.stopLoading()
        adState = MraidState.hidden
        if(webView.parent != null)
            (webView.parent as ViewGroup).removeAllViews()
        multicast.invoke {
            it.onAdFinished(this)
        }
    }

    fun closeFromExpanded() {
    }

    fun closeFromResize() {
    }



    inner class AdSdkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)

            // The command is the URL's authority, for example "open" in a URL whose host is open.
            // Returning true stops the WebView from navigating.
            return when (uri.authority) {

                "playVideo" -> {
                    // A missing url parameter reaches the handler as an empty string.
                    mraidSettings.playVideoHandler.invoke(uri.getQueryParameter("url") ?: "")
                    true
                }
                "expand" -> {
                    true
                }
                "open" -> {
                    // The flag is cleared before the url check, so it stays false even when the
                    // check below returns false.
                    readyToClose = false
                    uri.getQueryParameter("url")?.apply {
                        this@MraidView.open(this)
                    } ?: return false
                    true
                }
                "setOrientationProperties" -> {
                    true
                }
                "close" -> {
                    if(readyToClose)
                        this@MraidView.close()
                    else
                        readyToClose = true
                    true
                }
                "createCalendarEvent" -> {
                    true
                }
                else -> false
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {

            webView.visibility = VISIBLE
            super.onPageFinished(view, url)
            // Placement, features, state, sizes and positions are set first, so the creative can
            // read them when the ready event fires.
            jsInjector.apply {
                setPlacementType(mraidSettings.placementType)
                setSupportedFeature(*mraidSettings.supportedFeature)
                setState(adState)
                setScreenSize(displaySize)
                setMaxSize(selfSize)
                setExpandSize(displaySize)
                // The current and default positions both place the ad at the origin, with the size
                // of its parent.
                setCurrentPosition(AdPosition(0, 0, selfSize))
                setDefaultPosition(AdPosition(0, 0, selfSize))
                fireReadyEvent()
                fireViewableChangeEvent(true)
            }

        }
    }
}
