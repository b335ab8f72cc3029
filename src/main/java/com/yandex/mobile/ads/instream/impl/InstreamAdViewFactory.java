/*
 * Builds an AdPresenter per ad item. Each presenter gets a ClickTracker for the item and an event
 * tracker from a TrackerFactory that shares this factory's config and loader.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAdConfig;
import com.yandex.mobile.ads.instream.model.AdItem;

public final class InstreamAdViewFactory {

    private final InstreamAdConfig config;
    private final TrackerFactory trackerFactory;

    public InstreamAdViewFactory(InstreamAdConfig adConfig, AdLoader adLoader) {
        config = adConfig;
        trackerFactory = new TrackerFactory(adConfig, adLoader);
    }

    /**
     * A new ClickTracker is created on every call, so presenters never share one.
     */
    public final AdPresenter createPresenter(Context context, AdItem adItem) {
        ClickTracker clickTracker = new ClickTracker(context, adItem);
        AdEventTracker eventTracker = trackerFactory.createEventTracker(context, adItem);
        return new AdPresenter(config, clickTracker, eventTracker);
    }
}
