// Stands in for the native NexPlayer engine's library loader: there are no native libraries to load, so it succeeds.
package com.lanlaza.app.apis;

import android.content.Context;

public class PlayerEnginePreLoader {
    public static void deleteAPKAsset(Context context) {}

    public static int Load(String libPath, Context context, int flag) { return 0; }
}
