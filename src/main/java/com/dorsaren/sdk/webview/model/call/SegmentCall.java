package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

/** A segment load; refused while the script is not initialized. */
public class SegmentCall extends JSCall {
    public SegmentCall(String method, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.SEGMENT_CALL, method, args, valueCallback);
    }
}
