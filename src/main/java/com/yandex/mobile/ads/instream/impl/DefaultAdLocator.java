/*
 * Picks the midroll that should be prepared next. It returns the first timed break, in playlist
 * order, whose preparation window contains the position and whose state is still DEFAULT, or null
 * when none matches.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.model.AdBreak2;
import com.yandex.mobile.ads.instream.model.AdPlaylist;
import com.yandex.mobile.ads.instream.model.TimedAdBreak;

import java.util.List;

final class DefaultAdLocator {

    private final AdPlaylist playlist;
    private final AdStateTracker stateTracker;

    public DefaultAdLocator(final AdPlaylist adPlaylist, final AdStateTracker adStateTracker) {
        playlist = adPlaylist;
        stateTracker = adStateTracker;
    }

    public final AdBreak2 findDefaultAd(final long windowPosition) {
        List<TimedAdBreak> timedAdBreaks = playlist.getTimedAdBreaks();
        for (int i = 0; i < timedAdBreaks.size(); i++) {
            AdBreak2 adBreak = timedAdBreaks.get(i).getAdBreak();
            // The window for break i runs from above the previous break's start plus 200 through
            // this break's start minus 200. For the first break it runs from 0 through its start.
            // Example: with the previous break at 10000 and this one at 30000, positions 10201
            // through 29800 match.
            boolean timeExpired = (i > 0)
                    ? windowPosition <= playlist.getTimedAdBreaks().get(i - 1).getStartTime() + 200
                    : windowPosition < 0;
            timeExpired = !timeExpired;
            timeExpired = timeExpired && !(
                    (i > 0)
                            ? windowPosition > playlist.getTimedAdBreaks().get(i).getStartTime() - 200
                            : windowPosition > playlist.getTimedAdBreaks().get(i).getStartTime()
            );
            AdState adState = stateTracker.getState(adBreak);
            timeExpired = timeExpired && AdState.DEFAULT.equals(adState);
            if (timeExpired) {
                return adBreak;
            }
        }
        return null;
    }
}
