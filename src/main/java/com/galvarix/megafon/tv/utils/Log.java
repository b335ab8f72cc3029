/*
 * Wraps android.util.Log and builds tags that all share one prefix.
 */
package com.galvarix.megafon.tv.utils;

import com.facebook.stetho.common.LogRedirector;

public final class Log {

    static {
        if (AppUtils.isStethoEnabled()) {
            LogRedirector.setLogger(new LogRedirector.Logger() {
                @Override
                public void log(int priority, String tag, String msg) {
                    // do nothing
                }

                @Override
                public boolean isLoggable(String tag, int level) {
                    return false;
                }
            });
        }
    }

    /**
     * Uses the runtime class of the object, so a FavoritesSyncHelper instance gives
     * "MegaTV_FavoritesSyncHelper". A null gives "MegaTV_NULL".
     */
    public static String tag(Object object) {
        return "MegaTV_" + (object != null ? object.getClass().getSimpleName() : "NULL");
    }

    public static String tag(Class<?> c) {
        return "MegaTV_" + c.getSimpleName();
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(Class<?> c, String msg) {
        android.util.Log.d(tag(c), msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
