/*
 * Thin sender that forwards three kinds of calls to a single is instance: an event paired with a
 * VAST URL, a VAST request for one break, and an instream ad request.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.impl.is;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;
import com.yandex.mobile.ads.video.VastRequestConfiguration;

public final class s {
    private final is a;

    public s(final Context context) {
        this.a = new is(context);
    }

    public final void a(final String event,
                        final String vastUrl) {
        this.a.me(event, vastUrl, null);
    }

    public final void a(final Context appContext,
                        final VastRequestConfiguration config,
                        final v listener) {
        this.a.lvad(appContext, config, listener);
    }

    public final void a(final Context appContext,
                        final InstreamAdRequestConfiguration config,
                        final q listener) {
        // The configuration is unpacked here, so only its category id, page id and parameters are
        // passed on.
        this.a.liad(appContext, config.getCategoryId(), config.getPageId(), config.getParameters(), listener);
    }
}
