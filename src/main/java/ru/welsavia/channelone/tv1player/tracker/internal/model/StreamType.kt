package ru.welsavia.channelone.tv1player.tracker.internal.model

/**
 * What the viewer sees, for the was-blackouted tracking value.
 */
enum class StreamType(val value: String) {
    MAIN_VIDEO("0"), BLACKOUT("1")
}
