/*
 * Wires the loading chain: s sends requests, q receives the response and builds the ad, and r
 * passes the result to the listener on the main thread. Results that arrive while no listener is
 * set are dropped.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAdLoadListener;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;

public final class p {
    private final s a;
    private final r c;
    private final q b;

    public p(final Context context) {
        this.a = new s(context);
        this.c = new r();
        this.b = new q(context, this.a, this.c);
    }

    public final void a(final Context context,
                        final InstreamAdRequestConfiguration configuration) {
        // q is the listener here, so the VMAP response arrives in q.onSuccess or q.onFailure.
        this.a.a(context, configuration, this.b);
    }

    public final void a(final String event,
                        final String vastUrl) {
        this.a.a(event, vastUrl);
    }

    public final void a(final InstreamAdLoadListener instreamAdLoadListener) {
        this.c.a(instreamAdLoadListener);
    }
}
