/*
 * Receives a segment load's outcome: its result, or its URL on failure.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.SegmentResult;

public interface LoadedCallback {
    void onRequestCompleted(SegmentResult result);

    void onRequestError(String segmentUrl);
}
