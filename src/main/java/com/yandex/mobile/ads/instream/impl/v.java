/*
 * Listener for one break's VAST request. It casts the untyped response to a list of ads and passes
 * the stored AdBreak and those ads to y.a. It then forwards either the built model or an error to
 * the wrapped listener.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

import java.util.List;

public final class v implements RequestListener {
    private final AdBreak                                                  a;
    private final RequestListener<com.yandex.mobile.ads.instream.model.b>  b;
    private final y                                                        c;

    public v(final Context context,
             final AdBreak adBreak,
             final RequestListener<com.yandex.mobile.ads.instream.model.b> listener) {
        this.a = adBreak;
        this.b = listener;
        this.c = new y(context);
    }

    @Override
    public final void onSuccess(final Object response) {
        // The listener type is raw, so the response arrives as Object, and a response that is not
        // a List would throw ClassCastException here.
        final List ads = (List) response;
        final com.yandex.mobile.ads.instream.model.b adBreak = this.c.a(this.a, ads);
        // A null from y becomes an internal error, so the downstream counter in u still counts
        // down.
        if (null != adBreak) this.b.onSuccess(adBreak);
        else this.b.onFailure(VideoAdError.createInternalError("Failed to parse ad break"));
    }

    @Override
    public final void onFailure(final VideoAdError vastError) {
        this.b.onFailure(vastError);
    }
}
