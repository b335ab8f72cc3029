/*
 * Reports lifecycle events of a single ad break by sending fixed event names for it to a Tracker
 * built from the given context.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.video.models.vmap.AdBreak;
import com.yandex.mobile.ads.video.tracking.Tracker;

public final class AdBreakTracker {
    private final AdBreak adBreak;
    private final Tracker tracker;

    public AdBreakTracker(Context context, AdBreak adBreak) {
        this.adBreak = adBreak;
        this.tracker = new Tracker(context);
    }

    /**
     * Each method sends one event for the same break, and nothing here stops repeated calls from
     * reporting it again.
     */
    public final void trackStart() {
        this.tracker.trackAdBreakEvent(this.adBreak, "breakStart");
    }

    public final void trackEnd() {
        this.tracker.trackAdBreakEvent(this.adBreak, "breakEnd");
    }

    public final void trackError() {
        this.tracker.trackAdBreakEvent(this.adBreak, "error");
    }
}
