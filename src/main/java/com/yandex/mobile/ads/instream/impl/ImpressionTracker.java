/*
 * Sends one impression event for an item's ad after it is reported visible on two calls at least
 * 2000 ms apart, with no invisible call between them.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;
import android.os.SystemClock;

import com.yandex.mobile.ads.instream.model.AdItem;
import com.yandex.mobile.ads.video.tracking.Tracker;

final class ImpressionTracker {

    private final Tracker tracker;
    private final AdItem item;

    private Long visibleSince;
    private boolean impressionSent;

    public ImpressionTracker(Context context, AdItem adItem) {
        item = adItem;
        tracker = new Tracker(context);
    }

    public final void onVisibilityChanged(boolean visible) {
        if (impressionSent) {
            return;
        }
        if (visible) {
            long time = SystemClock.elapsedRealtime();
            // The first visible call only records the time, so the event needs a later call.
            // Example: visible at 1000, then visible at 3000, sends it. Visible at 1000, hidden,
            // then visible at 2500 restarts the count at 2500.
            if (visibleSince == null) {
                visibleSince = time;
            } else if (time - visibleSince >= 2000) { // 2 seconds
                impressionSent = true;
                tracker.trackAdEvent(item.getAd(), "impression");
            }
        } else {
            visibleSince = null;
        }
    }
}
