/*
 * Starts the load of one ad break. The caller's listener is wrapped in a v that turns the raw
 * response into a break model, and the VAST request built from the break goes through the shared
 * s.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VastRequestConfiguration;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

final class t {
    private final s a;

    public t(final s adRequestSender) {
        this.a = adRequestSender;
    }

    public final void a(final Context appContext,
                        final AdBreak adBreak,
                        final RequestListener<com.yandex.mobile.ads.instream.model.b> listener) {
        // A new v is made for each call, so each response is matched with its own break.
        final v breakListener = new v(appContext, adBreak, listener);
        final VastRequestConfiguration vastConfig = new VastRequestConfiguration.Builder(adBreak).build();
        this.a.a(appContext, vastConfig, breakListener);
    }
}
