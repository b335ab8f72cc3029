/*
 * Notified whether the script initialized; the failure case carries one string parameter.
 */
package com.dorsaren.sdk.webview;

public interface ScriptInitializationListener {
    void onInitialized();

    void onNonInitialized(String param);
}
