/*
 * Turns a flat list of ad breaks into a playlist. Midroll breaks get their offset strings
 * converted to start times by a TimeOffsetConverter bound to the playback source, and are then
 * sorted by the nested comparator. The result is combined with the first preroll and the first
 * postroll found in the input.
 */
package com.yandex.mobile.ads.instream.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.yandex.mobile.ads.instream.PlaybackSource;
import com.yandex.mobile.ads.instream.model.AdBreak2;
import com.yandex.mobile.ads.instream.model.AdPlaylist;
import com.yandex.mobile.ads.instream.model.TimedAdBreak;

public final class AdBreaksBuilder {

    private final TimeOffsetConverter durationResolver;

    public AdBreaksBuilder(final PlaybackSource playbackSource) {
        durationResolver = new TimeOffsetConverter(playbackSource);
    }

    public final AdPlaylist buildPlaylist(final List<AdBreak2> adBreaks) {
        List<TimedAdBreak> timedAdBreaks = new ArrayList<>();
        List<AdBreak2> midrollBreaks = filterMidrolls(adBreaks);
        for (AdBreak2 adBreak : midrollBreaks) {
            Long offset = durationResolver.parseOffset(adBreak.getOffset());
            // A null offset means the converter could not resolve it, and that midroll is left out
            // of the playlist.
            if (offset != null) {
                timedAdBreaks.add(new TimedAdBreak(adBreak, offset));
            }
        }
        Collections.sort(timedAdBreaks, new AdBreakComparator());
        // Only the first break of each type is used, so further prerolls or postrolls are ignored;
        // null is passed when none exists.
        AdBreak2 prerollBreak = AdBreaksBuilder.findByType(adBreaks, "preroll");
        AdBreak2 postrollBreak = AdBreaksBuilder.findByType(adBreaks, "postroll");
        return new AdPlaylist(timedAdBreaks, prerollBreak, postrollBreak);
    }

    private static List<AdBreak2> filterMidrolls(final List<AdBreak2> adBreaks) {
        List<AdBreak2> midrolls = new ArrayList<>();
        for (final AdBreak2 adBreak : adBreaks) {
            if ("midroll".equals(adBreak.getType())) {
                midrolls.add(adBreak);
            }
        }
        return midrolls;
    }

    private static AdBreak2 findByType(final List<AdBreak2> adBreaks, final String type) {
        for (final AdBreak2 adBreak : adBreaks) {
            if (type.equals(adBreak.getType())) {
                return adBreak;
            }
        }
        return null;
    }

    /**
     * Orders timed breaks. A preroll on the left sorts first, and a postroll on either side sorts
     * later; otherwise the earlier start time wins. Only midrolls reach the sort here, so the
     * start-time rule decides in practice. Two distinct breaks with equal start times return 1 in
     * both directions unless equals reports them equal.
     */
    public final class AdBreakComparator implements Comparator {
        private AdBreakComparator() {}

        @Override
        public final int compare(final Object lhs, final Object rhs) {
            TimedAdBreak lBreak = (TimedAdBreak) lhs;
            TimedAdBreak rBreak = (TimedAdBreak) rhs;
            if (lBreak.equals(rBreak)) {
                return 0;
            }
            String leftType = lBreak.getAdBreak().getType();
            String rightType = rBreak.getAdBreak().getType();

            if (leftType.equals("preroll")) {
                return -1;
            }
            // Reached only when the left break is not a preroll; a preroll on the right or a
            // postroll on the left falls through to 1.
            if (!rightType.equals("preroll") &&
                !leftType.equals("postroll")) {
                if (rightType.equals("postroll")) {
                    return -1;
                }
                if (lBreak.getStartTime() < rBreak.getStartTime()) {
                    return -1;
                }
            }
            return 1;
        }
    }
}
