/*
 * Loads many ad breaks in parallel and reports them once as a batch. Each break is sent through t
 * with one shared b collector. The collector counts finished requests down from the list size, and
 * when the count reaches zero it hands the successful models to the u.a callback.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class u {
    private final t a;

    public u(final s adRequester) {
        this.a = new t(adRequester);
    }

    public final void a(final Context appContext,
                        final List<AdBreak> adBreaks,
                        final a callback) {
        // With an empty list the count starts at zero and no request ever finishes, so the
        // callback is never called.
        final b resultCollector = new b(adBreaks.size(), callback);
        for (final AdBreak adBreak : adBreaks) {
            this.a.a(appContext, adBreak, resultCollector);
        }
    }

    public interface a {
        void a(List<com.yandex.mobile.ads.instream.model.b> adBreaks);
    }

    public static final class b implements RequestListener<com.yandex.mobile.ads.instream.model.b> {
        private final AtomicInteger a;
        private final a b;
        /**
         * Holds results in the order the requests complete, not in the order of the input list.
         */
        private final List<com.yandex.mobile.ads.instream.model.b> c;

        private b(final int breakCount, final a callback) {
            // For example, with 3 breaks the count goes 3, 2, 1, 0, and the third request to
            // finish fires the callback.
            this.a = new AtomicInteger(breakCount);
            this.b = callback;
            this.c = new ArrayList<>();
        }

        @Override
        public final void onSuccess(final com.yandex.mobile.ads.instream.model.b adBreak) {
            this.c.add(adBreak);
            this.a();
        }

        @Override
        public final void onFailure(final VideoAdError vastError) {
            // A failure still counts down, so one failed break does not hold back delivery of the
            // others.
            this.a();
        }

        // Delivers the collected breaks once every request has finished, failed ones included
        private void a() {
            if (this.a.decrementAndGet() == 0) {
                this.b.a(this.c);
            }
        }
    }
}
