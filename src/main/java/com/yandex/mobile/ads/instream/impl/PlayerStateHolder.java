/*
 * Holds one PlayerState2, starting at DEFAULT. Reads and writes are synchronized on a private
 * lock, so the latest value is visible across threads.
 */
package com.yandex.mobile.ads.instream.impl;

public final class PlayerStateHolder {

    private final Object lock = new Object();

    private PlayerState2 state = PlayerState2.DEFAULT;

    public final PlayerState2 getState() {
        synchronized (lock) {
            return state;
        }
    }

    public final void setState(final PlayerState2 newState) {
        synchronized (lock) {
            state = newState;
        }
    }
}
