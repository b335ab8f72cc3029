// Stands in for the native NexPlayer engine's offline store: takes the settings and refuses to store, as media are not supported here.
package com.lanlaza.nexplayerengine;

import android.content.Context;

import java.util.HashMap;

public class NexOfflineStoreController {
    public enum NexOfflineStoreSetting {
        STRING_STORE_PATH, STRING_MEDIA_DRM_KEY_SERVER_URL, STRING_VCAS_ADDR_AND_PORT, STRING_COMPANY,
        STRING_UNIQUE_DEVICE_ID, STRING_VM_LOG_PATH, INTEGER_DRM_TYPE, INTEGER_BANDWIDTH
    }

    public interface IOfflineStoreListener {
        void offlineStoreStarted();
        void offlineStoreStopped();
        void offlineStoreResumed();
        void offlineStorePaused();
        void onError(NexPlayer.NexErrorCode errorCode);
        void onDownloadBegin();
        void onDownloading(int percentage);
        void onDownloadEnd(boolean completed);
        boolean onContentInfoReady();
    }

    public NexOfflineStoreController(NexPlayer player, Context context) {}

    /**
     * The listener is dropped, so none of its callbacks ever fire, while the real controller
     * reports download progress through it.
     */
    public void setListener(IOfflineStoreListener listener) {}
    public void setOfflineStoreSetting(NexOfflineStoreSetting setting, String value) {}
    public void setOfflineStoreSetting(NexOfflineStoreSetting setting, int value) {}

    public int startOfflineStore(String storeInfoFile, int retryCount, HashMap<String, String> headers) {
        return NexPlayer.NexErrorCode.NOT_SUPPORT_MEDIA.getIntegerCode();
    }

    public int startOfflineStore(String url, String storeInfoFile, int retryCount, HashMap<String, String> headers) {
        return NexPlayer.NexErrorCode.NOT_SUPPORT_MEDIA.getIntegerCode();
    }

    public void stopOfflineStore() {}
}
