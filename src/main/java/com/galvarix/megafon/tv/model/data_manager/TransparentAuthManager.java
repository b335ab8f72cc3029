/*
 * Caches the device's transparent-auth flag, read from "transparent_auth_enabled" with a default
 * of true. A change is sent as a device-flags patch through UserProfileManager. The cached value
 * and the stored setting are updated only inside that patch's completion callback, and a value
 * that is already current skips the request.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;
import com.galvarix.megafon.tv.utils.Log;

public class TransparentAuthManager {
    public static TransparentAuthManager sInstance = null;

    public boolean mTransparentAuthEnabled;

    public TransparentAuthManager() {
        mTransparentAuthEnabled = Settings.get().readSetting(Boolean.class, "transparent_auth_enabled", true);
    }

    public static TransparentAuthManager get() {
        if (sInstance == null) {
            sInstance = new TransparentAuthManager();
        }

        return sInstance;
    }

    public boolean isTransparentAuthEnabled() {
        return mTransparentAuthEnabled;
    }

    public IRequestMonitor setTransparentAuthEnabled(final boolean value,
                                                     final UserProfileManager.IDeviceFlagsPatchCallback callback) {
        // Tag and message are built but not written to the log
        Log.tag(this);
        new StringBuilder().append("[setTransparentAuthEnabled] ").append(value);

        // No request is made: the callback runs synchronously and null is returned, so callers
        // must accept a null monitor.
        if (mTransparentAuthEnabled == value) {
            if (callback != null) {
                callback.onDeviceFlagsPatched();
            }
            return null;
        }

        return UserProfileManager.get().patchDeviceFlags(
                new DeviceFlagsBuilder().setWantTransparentAuth(value),
                () -> {
                    mTransparentAuthEnabled = value;
                    Settings.get().writeSetting("transparent_auth_enabled", value)
                            .commit(true);

                    if (callback != null) {
                        callback.onDeviceFlagsPatched();
                    }
                }
        );
    }
}
