/*
 * Finds the first timed break, in playlist order, that is PREPARED and whose start time lies
 * within 200 ms of the position, so the dispatcher can play it.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.model.AdBreak2;
import com.yandex.mobile.ads.instream.model.AdPlaylist;
import com.yandex.mobile.ads.instream.model.TimedAdBreak;

import java.util.List;

final class PreparedAdLocator {
    private final AdPlaylist playlist;
    private final AdStateTracker stateTracker;

    public PreparedAdLocator(final AdPlaylist adPlaylist, final AdStateTracker adStateTracker) {
        playlist = adPlaylist;
        stateTracker = adStateTracker;
    }

    public final AdBreak2 findPreparedAd(final long windowPosition) {
        List<TimedAdBreak> timedAdBreaks = playlist.getTimedAdBreaks();
        for (final TimedAdBreak timedAdBreak : timedAdBreaks) {
            AdBreak2 adBreak = timedAdBreak.getAdBreak();
            long adStartTime = timedAdBreak.getStartTime();
            // The match is strictly less than 200 on either side: for a start of 30000, positions
            // 29801 through 30199 match. Preroll and postroll are never returned, since only timed
            // breaks are scanned.
            boolean timeExpired = Math.abs(adStartTime - windowPosition) < 200;
            AdState adState = stateTracker.getState(adBreak);
            if (timeExpired && AdState.PREPARED.equals(adState)) {
                return adBreak;
            }
        }
        return null;
    }
}
