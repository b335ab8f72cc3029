package com.dorsaren.sdk.webview.interfaces;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.webview.LoadedCallback;

/** The script hands over a loaded segment (its bytes in base64) or reports a failed one. */
public class SegmentLoadInterface {
    public final LoadedCallback callback;

    public SegmentLoadInterface(LoadedCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onSegmentLoaded(String segmentUrl, String base64Data) {
        callback.onRequestCompleted(new SegmentResult(segmentUrl, Base64.decode(base64Data, Base64.NO_WRAP)));
    }

    @JavascriptInterface
    public void onSegmentLoadError(String segmentUrl) {
        callback.onRequestError(segmentUrl);
    }
}
