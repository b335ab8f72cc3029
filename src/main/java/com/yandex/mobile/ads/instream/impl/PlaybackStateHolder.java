/*
 * Holds one PlaybackState, starting at DEFAULT. Reads and writes share a private lock, so each
 * call sees the latest value across threads.
 */
package com.yandex.mobile.ads.instream.impl;

public final class PlaybackStateHolder {

    private final Object lock = new Object();

    private PlaybackState state = PlaybackState.DEFAULT;

    public final PlaybackState getState() {
        synchronized (lock) {
            return state;
        }
    }

    public final void setState(final PlaybackState newState) {
        synchronized (lock) {
            state = newState;
        }
    }
}
