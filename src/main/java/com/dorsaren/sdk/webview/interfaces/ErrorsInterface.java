package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.utils.Logger;

/** Errors of the script go to the log. */
public class ErrorsInterface {
    @JavascriptInterface
    public void onError(String message) {
        Logger.e("TeleportScript", message, null);
    }
}
