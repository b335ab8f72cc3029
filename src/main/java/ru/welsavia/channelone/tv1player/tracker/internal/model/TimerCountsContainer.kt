/*
 * Holds one counter per time-based mustache so elapsed times can build up and be reset one
 * mustache at a time. The two initial measurements, whose mustache keys end in MSEC, use
 * AtomicLong, and the other totals use AtomicInteger. createNewContainer builds a set with every
 * counter at zero.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.JvmStatic

import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * Counter for all mustaches related to the time
 * */
data class TimerCountsContainer(
    var initBeforeStreamRequest: AtomicLong,
    var initBeforeStreamStart: AtomicLong,
    var bufferingTime: AtomicInteger,
    var adTime: AtomicInteger,
    var pausedTime: AtomicInteger,
    var mainContentTime: AtomicInteger,
    var blackOutTime: AtomicInteger
) {
    /**
     * Resets only the counter matching the given mustache by swapping in a new zeroed atomic
     * rather than zeroing the old one, so a reference taken earlier no longer affects this
     * container; other mustaches are ignored.
     */
    fun clearTimer(mustache: Mustache) {
        when (mustache) {
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC -> initBeforeStreamRequest =
                AtomicLong(0L)

            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC -> initBeforeStreamStart =
                AtomicLong(0L)

            Mustache.BUFFERING_SEC -> bufferingTime = AtomicInteger(0)
            Mustache.CLIENT_AD_SEC -> adTime = AtomicInteger(0)
            Mustache.PAUSE_SEC -> pausedTime = AtomicInteger(0)
            Mustache.CONTENT_SEC -> mainContentTime = AtomicInteger(0)
            Mustache.BLACKOUT_SEC -> blackOutTime = AtomicInteger(0)
            else -> return // Ignore other mustaches
        }
    }

    companion object {
        @JvmStatic
        fun createNewContainer() = TimerCountsContainer(
            AtomicLong(0L),
            AtomicLong(0L),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0)
        )
    }
}
