/*
 * Coarse phases of a PlaybackController; start and skip never leave ENDED or ERROR.
 */
package com.yandex.mobile.ads.instream.impl;

public enum PlaybackState {
    DEFAULT,
    STARTED,
    ENDED,
    ERROR
}
