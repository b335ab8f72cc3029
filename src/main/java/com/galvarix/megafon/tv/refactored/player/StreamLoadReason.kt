package com.galvarix.megafon.tv.refactored.player

/**
 * Marks why a stream is loaded: the first load or one of several kinds of switch.
 */
enum class StreamLoadReason {
    INITIAL,
    AUTO_SWITCH,
    MANUAL_SWITCH,
    LIVE_PVR_SWITCH,
    CHROME_CAST_SWITCH
}
