/*
 * States of an ad player, from DEFAULT through preparation and playback to its end states.
 */
package com.yandex.mobile.ads.instream.impl;

public enum PlayerState2 {
    DEFAULT,
    PREPARING,
    PREPARED,
    PLAYING,
    STOPPED,
    FINISHED,
    PAUSED,
    ERROR
}
