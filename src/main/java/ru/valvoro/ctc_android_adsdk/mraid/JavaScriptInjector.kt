/*
 * Pushes MRAID state from native code into a WebView. Each method builds one call on the page's
 * mraid object as a JavaScript string and runs it through injectJavaScript. setSupportedFeature
 * sends one statement per feature. On KitKat and later, injectJavaScript uses evaluateJavascript
 * and passes the result, with double quotes removed, to an optional callback. On older versions it
 * loads a javascript: URL and never calls the callback.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.os.Build
import android.util.Size
import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature

internal class JavaScriptInjector(private val webView: WebView) {
    private val TAG = "JavaScriptInjector"

    @JavascriptInterface
    fun setState(state: MraidState) {
        // The state's toString is sent quoted as a JavaScript string.
        val changedStateCommand = "mraid.fireStateChangeEvent('$state');"
        ("changeState: " + state.name)
        injectJavaScript(changedStateCommand)
    }

    fun setScreenSize(screenSize: Size) {
        // For example, Size(1080, 1920) produces "mraid.setScreenSize(1080, 1920);".
        val screenSizeCommand: String =
            "mraid.setScreenSize(" + screenSize.width + ", " + screenSize.height + ");"
        injectJavaScript(screenSizeCommand)
    }

    fun setMaxSize(maxSize: Size) {
        ("maxSize: width = " + maxSize.width + "-height = " + maxSize.height)
        val maxSizeCommand = "mraid.setMaxSize(" + maxSize.width + "," + maxSize.height + ");"
        injectJavaScript(maxSizeCommand)
    }

    fun setExpandSize(expandSize: Size) {
        val expandSizeCommand =
            "mraid.setExpandSize(" + expandSize.width + ", " + expandSize.height + ");"
        injectJavaScript(expandSizeCommand)
    }

    fun setCurrentPosition(currentPosition: AdPosition) {
        val currentPositionCommand =
            "mraid.setCurrentPosition(" + currentPosition.left + ", " + currentPosition.top + ", " + currentPosition.size.width + ", " + currentPosition.size.height + ");"
        injectJavaScript(currentPositionCommand)
    }

    fun setDefaultPosition(defaultPosition: AdPosition) {
        val defaultPositionCommand =
            "mraid.setDefaultPosition(" + defaultPosition.left + ", " + defaultPosition.top + ", " + defaultPosition.size.width + ", " + defaultPosition.size.height + ");"
        injectJavaScript(defaultPositionCommand)
    }


    fun fireReadyEvent() {
        injectJavaScript("mraid.fireReadyEvent();")
    }

    fun fireViewableChangeEvent(isViewable: Boolean) {
        // The Boolean is written as a bare true or false JavaScript literal.
        injectJavaScript("mraid.fireViewableChangeEvent($isViewable);")
    }

    fun setPlacementType(placementType: PlacementType) {
        // The placement type's toString is sent quoted as a JavaScript string.
        injectJavaScript("mraid.setPlacementType('$placementType');")
    }

    fun setSupportedFeature(vararg supportedFeature: SupportedNativeFeature) {
        for (feature in supportedFeature) {
            // Every listed feature is reported as supported. An empty argument list injects
            // nothing.
            injectJavaScript("mraid.setSupports('" + feature.mraidName + "', " + true + ");")
        }
    }

    /**
     * WebView requires these calls to be made on its UI thread.
     */
    fun injectJavaScript(
        javaScripCommand: String, callback: ((String?) -> Unit)? = null
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javaScripCommand,
                { s: String ->
                    val unicodeFormatted: String = s.replace("\"", "")
                    callback?.let { it(unicodeFormatted) }
                })
        } else {
            // No result is returned on this path, so any callback is never called.
            webView.loadUrl("javascript: $javaScripCommand")
        }
    }
}
