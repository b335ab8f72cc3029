/*
 * Callbacks a host app implements to hear of errors, per-segment download and upload stats,
 * peering mode changes and server connection changes.
 */
package com.dorsaren.sdk.events;

import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;
import com.dorsaren.sdk.model.stat.UploadStatSegment;

/** Events of the SDK for the host app. */
public interface TeleportEvents {
    void onError(Throwable error);

    void onDownloadStat(DownloadStatSegment stat);

    void onUploadStat(UploadStatSegment stat);

    void onPeeringModeChanged(PeeringMode mode);

    void onServerConnected(boolean connected);
}
