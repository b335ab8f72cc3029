/*
 * Turns a VMAP time offset into a Long by passing its raw string and the media duration in
 * milliseconds to an af.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.video.models.vmap.TimeOffset;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class x {
    /**
     * This static set is shared by all instances, so every af built in the constructor gets the
     * same four kinds.
     */
    private static final Set<ae> a = new HashSet<>(
            Arrays.asList(ae.START, ae.END, ae.PERCENTAGE, ae.TIME)
    );
    private final af c;
    private final com.yandex.mobile.ads.instream.h b;

    public x(final com.yandex.mobile.ads.instream.h durationProvider) {
        this.b = durationProvider;
        this.c = new af(a);
    }

    public final Long a(final TimeOffset timeOffset) {
        final String offsetValue = timeOffset.getRawValue();
        // The duration is read on each call, so the result follows the current media.
        final long mediaDurationMs = this.b.a();
        return this.c.a(offsetValue, mediaDurationMs);
    }
}
