/*
 * Thin static wrappers that forward debug and error messages, with an optional throwable, to
 * Android's Log.
 */
package com.dorsaren.sdk.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
