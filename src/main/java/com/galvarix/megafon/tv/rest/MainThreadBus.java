/*
 * Otto bus whose post delivers events on the Android main thread. A post made on the main thread
 * dispatches at once. A post from any other thread is queued through a Handler bound to the main
 * looper.
 */
package com.galvarix.megafon.tv.rest;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            postQueue(event);
        }
    }

    public void postQueue(final Object event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadBus.super.post(event);
            }
        });
    }

}
