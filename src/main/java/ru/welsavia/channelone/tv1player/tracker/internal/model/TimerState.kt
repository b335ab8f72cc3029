/*
 * Enumerates the playback phases a tracking timer can be counting.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

enum class TimerState {
    CREATED,
    INIT_BEFORE_STREAM_REQUEST,
    INIT_BEFORE_STREAM_START,
    BUFFERING,
    AD,
    PAUSED,
    MAIN_CONTENT,
    NULL,
    BLACKOUT
}
