/*
 * Bridge that reports the script's peering mode to the events object.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.model.PeeringMode;

/** The script reports its peering mode by index. */
public class PeeringInterface {
    public final TeleportEvents events;

    public PeeringInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void onPeeringModeChanged(int mode) {
        // The int is used as the PeeringMode ordinal, so the script's numbering and the enum order
        // must match; an out-of-range index throws.
        events.onPeeringModeChanged(PeeringMode.values()[mode]);
    }
}
