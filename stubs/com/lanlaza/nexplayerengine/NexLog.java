// Stands in for the native NexPlayer engine's logger: writes to android.util.Log.
package com.lanlaza.nexplayerengine;

import android.util.Log;

public class NexLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
