package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.JsRequest;

import java.util.Map;

/** The script asks the duration of a pending segment; 0 when it is not pending. */
public class DurationGetterInterface {
    public final Map<String, JsRequest> pendingRequests;

    public DurationGetterInterface(Map<String, JsRequest> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }

    @JavascriptInterface
    public float getDuration(String segmentUrl) {
        JsRequest request = pendingRequests.get(segmentUrl);
        return request == null ? 0f : request.playerRequest.getSegment().getDuration();
    }
}
