/*
 * Bridge that lets the script set the bypass buffer size, in seconds, on the Configuration given
 * at construction; the float goes through unchanged, with no range check here.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.configuration.Configuration;

/** The script updates the configuration. */
public class ConfigUpdateInterface {
    public final Configuration configuration;

    public ConfigUpdateInterface(Configuration configuration) {
        this.configuration = configuration;
    }

    @JavascriptInterface
    public void setBypassBufferSize(float seconds) {
        configuration.setBypassBufferSize(seconds);
    }
}
