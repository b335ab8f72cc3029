/*
 * Sends a single creativeView event for an item's creative the first time it is reported visible;
 * later calls do nothing.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.model.AdItem;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.tracking.Tracker;

final class CreativeViewTracker {

    private final Creative creative;
    private final Tracker tracker;

    /**
     * Latches to true once set, so this instance never sends the event again, even after the view
     * is hidden.
     */
    private boolean viewed;

    public CreativeViewTracker(Context context, AdItem adItem) {
        creative = adItem.getCreative();
        tracker = new Tracker(context);
    }

    public final void onVisibilityChanged(boolean visible) {
        if (!viewed && visible) {
            viewed = true;
            tracker.trackCreativeEvent(creative, "creativeView");
        }
    }
}
