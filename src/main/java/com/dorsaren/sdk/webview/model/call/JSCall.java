/*
 * Keeps a call's kind, function name, arguments and result callback in final fields;
 * getJSCallString renders them as one statement, and toString prefixes the CallType name.
 */
package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

import org.json.JSONObject;

/** A call of a function of the engine script, with its arguments written as JavaScript values. */
public abstract class JSCall {
    public final CallType type;
    public final String method;
    public final Object[] args;
    public final ValueCallback<String> valueCallback;

    public JSCall(CallType type, String method, Object[] args, ValueCallback<String> valueCallback) {
        this.type = type;
        this.method = method;
        this.args = args;
        this.valueCallback = valueCallback;
    }

    public String getMethod() {
        return method;
    }

    public ValueCallback<String> getValueCallback() {
        return valueCallback;
    }

    /**
     * Example: method seek with args {"id", 2.5, true} gives seek("id",2.5,true);
     */
    public String getJSCallString() {
        StringBuilder call = new StringBuilder(method).append('(');
        // A null array gives an empty argument list, as in stop();.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    call.append(',');
                }
                Object arg = args[i];
                // Only Strings are quoted and escaped by JSONObject.quote; anything else, null
                // included, goes through String.valueOf and must already read as a JavaScript
                // literal.
                call.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
            }
        }
        return call.append(");").toString();
    }

    @Override
    public String toString() {
        return type + " " + getJSCallString();
    }
}
