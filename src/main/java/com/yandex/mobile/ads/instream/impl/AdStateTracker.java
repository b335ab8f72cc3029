/*
 * Keeps one AdState per ad break of a playlist, seeding every timed break plus any preroll and
 * postroll as DEFAULT. The locators read these states to decide what to prepare or play. Moving a
 * break to PREPARING resets any other preparing or prepared break back to DEFAULT.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.model.AdBreak2;
import com.yandex.mobile.ads.instream.model.AdPlaylist;
import com.yandex.mobile.ads.instream.model.TimedAdBreak;

import java.util.HashMap;
import java.util.Map;

public final class AdStateTracker {

    private final Map<AdBreak2, AdState> states;

    public AdStateTracker(final AdPlaylist adPlaylist) {
        states = createStateMap(adPlaylist);
    }

    public final AdState getState(final AdBreak2 adBreak) {
        AdState adState = states.get(adBreak);
        // A break missing from the map, for example one from another playlist, reads as UNKNOWN
        // rather than null.
        return (adState != null) ? adState : AdState.UNKNOWN;
    }

    public final void setState(final AdBreak2 adBreak, final AdState nextState) {
        if (nextState == AdState.PREPARING) {
            // Replacing values for existing keys during keySet iteration is not a structural
            // change, so the HashMap iterator stays valid.
            for (AdBreak2 stateBreak : states.keySet()) {
                AdState adState = states.get(stateBreak);
                if (AdState.PREPARING.equals(adState) || AdState.PREPARED.equals(adState)) {
                    states.put(stateBreak, AdState.DEFAULT);
                }
            }
        }
        // Any break may be stored here, including one that was not seeded, and it then reports a
        // real state instead of UNKNOWN.
        states.put(adBreak, nextState);
    }

    private static Map<AdBreak2, AdState> createStateMap(final AdPlaylist adPlaylist) {
        Map<AdBreak2, AdState> stateMap = new HashMap<>();
        for (TimedAdBreak timedAdBreak : adPlaylist.getTimedAdBreaks()) {
            stateMap.put(timedAdBreak.getAdBreak(), AdState.DEFAULT);
        }
        AdBreak2 preroll = adPlaylist.getPreroll();
        if (preroll != null) {
            stateMap.put(preroll, AdState.DEFAULT);
        }
        AdBreak2 postroll = adPlaylist.getPostroll();
        if (postroll != null) {
            stateMap.put(postroll, AdState.DEFAULT);
        }
        return stateMap;
    }
}
