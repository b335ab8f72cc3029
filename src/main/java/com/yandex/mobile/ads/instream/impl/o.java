/*
 * Wraps an instream ad and builds a model from its ad breaks on the first call to a(), caching it
 * for later calls.
 */
package com.yandex.mobile.ads.instream.impl;

public final class o {
    private final com.yandex.mobile.ads.instream.b a;
    private final ax b;
    private com.yandex.mobile.ads.instream.model.a c;

    public o(com.yandex.mobile.ads.instream.b instreamAd,
             com.yandex.mobile.ads.instream.h playbackSource) {
        a = instreamAd;
        b = new ax(playbackSource);
    }

    public final com.yandex.mobile.ads.instream.model.a a() {
        // A null result from b.a is not cached, so it is computed again on the next call.
        if (c == null) {
            c = b.a(a.getAdBreaks());
        }
        return c;
    }
}
