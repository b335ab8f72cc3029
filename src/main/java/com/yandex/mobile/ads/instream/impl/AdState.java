/*
 * Per-break states kept by AdStateTracker; UNKNOWN is what it returns for a break it holds no
 * entry for.
 */
package com.yandex.mobile.ads.instream.impl;

public enum AdState {
    DEFAULT,
    PREPARING,
    PREPARED,
    FINISHED,
    UNKNOWN,
    ERROR,
    PAUSED,
    PLAYING
}
