package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

/** A call that controls the engine; queued until the script is initialized. */
public class ControlCall extends JSCall {
    public ControlCall(String method, Object[] args, ValueCallback<String> valueCallback) {
        super(CallType.CONTROL_CALL, method, args, valueCallback);
    }
}
