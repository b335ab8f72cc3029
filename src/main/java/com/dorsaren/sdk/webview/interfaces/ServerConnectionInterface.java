/*
 * Bridge the script calls with its tracker-server connection state; the boolean goes unchanged to
 * the events object, true when connected.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;

/** The script reports the connection to its tracker server. */
public class ServerConnectionInterface {
    public final TeleportEvents events;

    public ServerConnectionInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void onServerConnected(boolean connected) {
        events.onServerConnected(connected);
    }
}
