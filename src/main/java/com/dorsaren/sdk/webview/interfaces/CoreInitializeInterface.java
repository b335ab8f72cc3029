/*
 * Bridge the script calls to report whether it initialized; both exposed methods forward unchanged
 * to the listener given at construction, and run on the WebView's background bridge thread rather
 * than the main thread.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.webview.ScriptInitializationListener;

/** The script reports whether it is initialized. */
public class CoreInitializeInterface {
    public final ScriptInitializationListener listener;

    public CoreInitializeInterface(ScriptInitializationListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onInitialized() {
        listener.onInitialized();
    }

    @JavascriptInterface
    public void onNonInitialized(String param) {
        listener.onNonInitialized(param);
    }
}
