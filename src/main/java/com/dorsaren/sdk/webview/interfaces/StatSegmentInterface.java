/*
 * Bridge that parses the script's per-segment download and upload stats from JSON through
 * StatSegmentFactory and passes the results to the events object.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.webview.StatSegmentFactory;

import org.json.JSONException;
import org.json.JSONObject;

/** The script reports each downloaded and uploaded segment as JSON. */
public class StatSegmentInterface {
    public final TeleportEvents events;

    public StatSegmentInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void onDownloadStat(String json) {
        try {
            events.onDownloadStat(StatSegmentFactory.downloadStatFromJSON(new JSONObject(json)));
        } catch (JSONException | RuntimeException e) {
            events.onError(e);
        }
    }

    @JavascriptInterface
    public void onUploadStat(String json) {
        try {
            events.onUploadStat(StatSegmentFactory.uploadStatFromJSON(new JSONObject(json)));
        } catch (JSONException | RuntimeException e) {
            events.onError(e);
        }
    }
}
