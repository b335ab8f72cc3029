/*
 * Returns the app's shared Cast context, or null when obtaining it throws any exception.
 */
package com.galvarix.megafon.tv.utils;

import com.google.android.gms.cast.framework.CastContext;
import com.galvarix.megafon.tv.AppInstance;

public class ChromecastUtils {

    public static CastContext getCastContextInstance() {
        try {
            return CastContext.getSharedInstance(AppInstance.getAppContext());
        } catch (final Exception e) {
            Log.tag(ChromecastUtils.class);
            return null;
        }
    }
}
