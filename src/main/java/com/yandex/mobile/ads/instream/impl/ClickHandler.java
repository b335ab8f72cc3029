/*
 * Handles a click on one ad item's creative. The click is reported to the tracker first, then the
 * click-through URL, if present, is opened via UrlLauncher.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.mobile.ads.instream.model.AdItem;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.tracking.Tracker;

public final class ClickHandler {

    private final Creative creative;
    private final Tracker tracker;

    public ClickHandler(Context context, AdItem adItem) {
        creative = adItem.getCreative();
        tracker = new Tracker(context);
    }

    public final void handleClick(Context context) {
        tracker.trackCreativeEvent(creative, "clickTracking");
        String clickThroughUrl = creative.getClickThroughUrl();
        // A null or empty URL skips the launch, but the clickTracking event has already been sent.
        if (!TextUtils.isEmpty(clickThroughUrl)) {
            UrlLauncher.launch(context, clickThroughUrl);
        }
    }
}
