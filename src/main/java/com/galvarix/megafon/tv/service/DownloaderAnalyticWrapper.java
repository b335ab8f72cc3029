/*
 * Forwards download analytics to GAHelper and suppresses repeats. A player error code is reported
 * only when it differs from the last one reported, and the start-of-download event is sent only
 * once until onPlayerCreated resets it.
 */
package com.galvarix.megafon.tv.service;

import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.nexplayer.NexPlayerHelper;
import com.galvarix.megafon.tv.utils.Log;
import com.lanlaza.nexplayerengine.NexPlayer;

public class DownloaderAnalyticWrapper {
    public boolean isWatchEventReported = false;
    /**
     * This starts at 0 until resetError sets it to -1, so an error whose integer code is 0 is not
     * reported before the first reset.
     */
    public int mLastErrorCode;

    public void resetError() {
        mLastErrorCode = -1;
    }

    public void reportError(NexPlayer.NexErrorCode errorCode, String videoName) {
        // Only consecutive duplicates are dropped: codes 5, 5, 7, 5 send three reports.
        if (mLastErrorCode != errorCode.getIntegerCode()) {
            GAHelper.get().sendDownloadingError(NexPlayerHelper.printErrorCode(errorCode), videoName);
            mLastErrorCode = errorCode.getIntegerCode();
        }
    }

    public void reportError(String error, String videoName) {
        // Plain-text errors bypass deduplication and are always sent.
        GAHelper.get().sendDownloadingError(error, videoName);
    }

    public void onPlayerCreated() {
        isWatchEventReported = false;
    }

    public void sendStartDownloadingEvent(String contentName) {
        if (!isWatchEventReported) {
            GAHelper.get().sendDownloadContentEvent(contentName);
            isWatchEventReported = true;
        } else {
            Log.tag(this);
        }
    }

    public void sendEndDownloadingEvent(String contentName) {
        GAHelper.get().sendContentDownloadedEvent(contentName);
    }

    public void sendDownloadWithWifiEvent(String contentName) {
        GAHelper.get().sendDownloadTypeEvent(GAHelper.Action.DownloadWithWifi, contentName);
    }

    public void sendDownloadWithMobileEvent(String contentName) {
        GAHelper.get().sendDownloadTypeEvent(GAHelper.Action.DownloadWithMobile, contentName);
    }
}
