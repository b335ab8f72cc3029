/*
 * Debug logging that forwards to android.util.Log only while config.DEBUG is true; otherwise every
 * method returns 0 without logging. Each logging call also passes the tag and final message to
 * saveToFile before writing to logcat. The format overloads of d and e build their message with
 * String.format before the flag is checked.
 */
package vigo.sdk;

import java.util.Locale;

public final class Log {

    /**
     * Formatting uses the device's default Locale, so a number pattern follows its conventions,
     * e.g. "%.1f" with 1.5 prints "1,5" under German.
     */
    public static int d(String tag, String format, Object... args) {
        String message = String.format(Locale.getDefault(), format, args);
        if (!config.DEBUG) return 0;
        saveToFile(tag, message);
        return android.util.Log.d(tag, message);
    }

    public static int d(String tag, String msg) {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.d(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.w(tag, msg, tr);
    }

    public static int e(String tag, String format, Object... args) {
        String message = String.format(Locale.getDefault(), format, args);

        if (!config.DEBUG) return 0;
        saveToFile(tag, message);
        return android.util.Log.e(tag, message);
    }
    public static int e(String tag, String msg)
    {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr)
    {
        if (!config.DEBUG) return 0;
        saveToFile(tag, msg);
        return android.util.Log.e(tag, msg, tr);
    }

    public static void saveToFile(String tag, String msg)
    {

    }
}
