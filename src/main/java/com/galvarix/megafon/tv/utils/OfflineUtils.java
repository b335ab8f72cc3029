/*
 * Maps a download state to the localized status line shown in download notifications, reading
 * every string through the application context.
 */
package com.galvarix.megafon.tv.utils;

import com.galvarix.megafon.tv.MegaTVApp;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState;

public class OfflineUtils {
    public static final String TAG = Log.tag(OfflineUtils.class);

    public static String getStateDescriptionForNotification(DownloadState state) {
        switch (state) {
            case STARTED:
                return MegaTVApp.getAppContext().getString(R.string.offline_status_start);
            case PAUSED_BY_USER:
                return MegaTVApp.getAppContext().getString(R.string.offline_status_pause);
            case PAUSED_BY_CONNECT:
                // For a pause caused by connectivity, the text is chosen from the Wi-Fi state at
                // the moment the notification is built. Without Wi-Fi it gets the no-Wi-Fi queue
                // text; with Wi-Fi it gets the no-connection queue text.
                if (!ConnectivityHelper.isConnectedWifi(MegaTVApp.getAppContext())) {
                    return MegaTVApp.getAppContext().getString(R.string.offline_notif_status_queue_no_wifi);
                } else {
                    return MegaTVApp.getAppContext().getString(R.string.offline_notif_status_queue_no_connection);
                }
            case ERROR:
                return MegaTVApp.getAppContext().getString(R.string.offline_status_error);
            case FINISHED:
                return MegaTVApp.getAppContext().getString(R.string.offline_status_finish);
            case DELETED_BY_USER:
                return MegaTVApp.getAppContext().getString(R.string.offline_status_error_delete);
            case QUEUED:
                return MegaTVApp.getAppContext().getString(R.string.offline_notif_status_queue);
            // Any state not listed above yields an empty string, so the notification shows an
            // empty status line.
            default: {
                return "";
            }
        }
    }
}
