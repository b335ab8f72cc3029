package ru.welsavia.channelone.tv1player.tracker.internal

/**
 * Moves the tracker's time counters with the player's state.
 */
interface TrackerTimerStateChanger {
    fun onBuffering(isBuffering: Boolean)
    fun onInitialBuffering()
    fun onPlayerInitBeforeStreamStart()
    fun onAdStarted()
    fun onPaused()
    fun onMainContentStarted()
    fun onBlackoutStarted()
    fun onClear()
    fun onGoToBackground()
    fun onResume()
}
