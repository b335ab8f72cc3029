/*
 * Receives the playback position each time a PositionTracker polls its source.
 */
package com.yandex.mobile.ads.instream.impl;

public interface PositionListener {
    void onPosition(long position);
}
