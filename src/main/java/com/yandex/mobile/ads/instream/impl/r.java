package com.yandex.mobile.ads.instream.impl;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdLoadListener;

final class r implements q.a {
    private InstreamAdLoadListener c;
    private final Object a = new Object();
    private final Handler b = new Handler(Looper.getMainLooper());

    @Override public final void a(final InstreamAd ad) {
        this.b.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (r.this.a) {
                    if (null != r.this.c) r.this.c.onInstreamAdLoaded(ad);
                }
            }
        });
    }

    @Override public final void a(final String error) {
        this.b.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (r.this.a) {
                    if (null != r.this.c) r.this.c.onInstreamAdFailedToLoad(error);
                }
            }
        });
    }

    public final void a(final InstreamAdLoadListener listener) {
        synchronized (this.a) {
            this.c = listener;
        }
    }
}
