/*
 * Loads typefaces from app assets and caches them in one shared map keyed by asset path, so
 * repeated lookups reuse the same Typeface and all callers go through a single lock.
 */
package com.galvarix.megafon.tv.misc.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Typefaces {
    public static final HashMap<String, Typeface> sCache = new HashMap<String, Typeface>();

    public static Typeface get(Context context, String assetPath) {
        synchronized (sCache) {
            if (!sCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                    sCache.put(assetPath, t);
                } catch (Exception e) {
                    String.format("Could not get typeface '%s'", assetPath);
                    // A failed load returns null and stores nothing, so the next call for the same
                    // path tries again.
                    return null;
                }
            }
            return sCache.get(assetPath);
        }
    }
}
