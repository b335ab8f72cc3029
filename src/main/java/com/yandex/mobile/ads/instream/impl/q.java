/*
 * Handles the VMAP response of an instream ad request. It keeps only breaks whose types include
 * "linear" and asks u to load each of them. The callback then gets either one built ad or an error
 * message. A failed VMAP request passes on its description. An empty filtered list and an empty
 * set of loaded breaks both give the same no-ad-breaks message.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;
import com.yandex.mobile.ads.video.models.vmap.Vmap;

import java.util.ArrayList;
import java.util.List;

public final class q implements u.a, RequestListener<Vmap> {
    private final u b;
    private final Context a;
    private final a c;

    public q(final Context context,
             final s adRequestSender,
             final a callback) {
        // Keeping the application context stops an Activity passed in from being held for the
        // length of the async requests.
        this.a = context.getApplicationContext();
        this.c = callback;
        this.b = new u(adRequestSender);
    }

    @Override
    public final void onSuccess(final Vmap response) {
        final List<AdBreak> adBreaks = response.getAdBreaks();
        final List<AdBreak> linearBreaks = new ArrayList<>();
        for (final AdBreak adBreak : adBreaks) {
            if (adBreak.getBreakTypes().contains("linear")) linearBreaks.add(adBreak);
        }
        // This object is the u.a callback, so a(List) below receives the breaks that loaded.
        if (!linearBreaks.isEmpty()) this.b.a(this.a, linearBreaks, this);
        else this.c.a("Received response with no ad breaks");
    }

    @Override
    public final void onFailure(final VideoAdError vastError) {
        this.c.a(vastError.getDescription());
    }

    @Override
    public final void a(final List<com.yandex.mobile.ads.instream.model.b> adBreaks) {
        // Failed breaks are missing from this list: for example, 3 linear breaks with 1 failure
        // give an ad with 2 breaks.
        if (!adBreaks.isEmpty()) this.c.a(new com.yandex.mobile.ads.instream.b(adBreaks));
        else this.c.a("Received response with no ad breaks");
    }

    public interface a {
        void a(InstreamAd ad);
        void a(String error);
    }
}
