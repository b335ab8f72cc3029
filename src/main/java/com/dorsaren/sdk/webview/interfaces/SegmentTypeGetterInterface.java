/*
 * Bridge the script queries for a segment's type number, looked up by segment URL in the
 * pending-request map passed in at construction.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentType;

import java.util.Map;

/** The script asks the type number of a pending segment. */
public class SegmentTypeGetterInterface {
    public final Map<String, JsRequest> pendingRequests;

    public SegmentTypeGetterInterface(Map<String, JsRequest> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }

    @JavascriptInterface
    public int getSegmentType(String segmentUrl) {
        JsRequest request = pendingRequests.get(segmentUrl);
        // An unknown URL falls back to MUXED's number instead of failing.
        return request == null ? SegmentType.MUXED.num : request.playerRequest.getSegment().getType().num;
    }
}
