/*
 * Runs two independent repeating heartbeats, a regular one and a TNS one, on one Handler. Each
 * start posts its task to run at once. The task calls the matching tracker method and reposts
 * itself after its interval, until the stop method removes it. A flag per heartbeat keeps repeated
 * starts from queuing a second copy of the same task.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import android.os.Handler

import ru.welsavia.channelone.tv1player.util.Loggi

internal class HeartbeatTracker(private val valvoroStatisticTrackers: ValvoroStatisticTracker?) {

    private val heartbeatInterval: Long

    private val heartbeatTnsInterval: Long

    private var isHeartbeatTrackerStarted = false

    private var isTnsHeartbeatTrackerStarted = false

    /**
     * The no-argument Handler binds to the constructing thread's looper, so this class must be
     * built on a thread that has one.
     */
    private val heartbeatHandler = Handler()

    init {
        val trackingInfo = valvoroStatisticTrackers?.trackingInfo
        // A configured -1 or a missing value falls back to 30,000, which postDelayed reads as
        // milliseconds.
        heartbeatInterval = if (trackingInfo?.heartbeatPeriodSec == -1L) {
            DEFAULT_MS
        } else {
            trackingInfo?.heartbeatPeriodSec ?: DEFAULT_MS
        }
        heartbeatTnsInterval = if (trackingInfo?.heartbeatTnsPeriodSec == -1L) {
            DEFAULT_MS
        } else {
            trackingInfo?.heartbeatTnsPeriodSec ?: DEFAULT_MS
        }
    }

    private val heartbeatTask = object : Runnable {
        override fun run() {
            // With no tracker the task neither reports nor reposts, so the loop ends after one
            // run.
            valvoroStatisticTrackers?.let {
                it.heartbeat()
                heartbeatHandler.postDelayed(this, heartbeatInterval)
            }
        }
    }

    private val heartbeatTnsTask = object : Runnable {
        override fun run() {
            valvoroStatisticTrackers?.let {
                it.heartbeatTns()
                heartbeatHandler.postDelayed(this, heartbeatTnsInterval)
            }
        }
    }

    fun startHeartbeat() {
        Loggi.d(HEARTBEAT_LOG_TAG, "try to start heartbeat")
        if (!isHeartbeatTrackerStarted) {
            // post returns false when the looper is exiting; the flag then stays false and a later
            // call retries.
            isHeartbeatTrackerStarted = heartbeatHandler.post(heartbeatTask)
        }
    }

    fun stopHeartbeat() {
        Loggi.d(HEARTBEAT_LOG_TAG, "try to stop heartbeat")
        heartbeatHandler.removeCallbacks(heartbeatTask)
        isHeartbeatTrackerStarted = false
    }

    fun startHeartbeatTns() {
        Loggi.d(HEARTBEAT_TNS_LOG_TAG, "try to start heartbeat tns")
        if (!isTnsHeartbeatTrackerStarted) {
            isTnsHeartbeatTrackerStarted = heartbeatHandler.post(heartbeatTnsTask)
        }
    }

    fun stopHeartbeatTns() {
        Loggi.d(HEARTBEAT_TNS_LOG_TAG, "try to stop heartbeat tns")
        heartbeatHandler.removeCallbacks(heartbeatTnsTask)
        isTnsHeartbeatTrackerStarted = false
    }

    fun stopHeartbeats() {
        stopHeartbeat()
        stopHeartbeatTns()
    }

    /**
     * Stopping clears the flag, so the restart sends one TNS heartbeat at once and begins a fresh
     * periodic cycle, even if none was running.
     */
    fun sendSingleHeartbeatTns() {
        stopHeartbeatTns()
        startHeartbeatTns()
    }

    companion object {

        private const val DEFAULT_MS = 30L * 1000L

        private const val HEARTBEAT_LOG_TAG = "HEARTBEAT"

        private const val HEARTBEAT_TNS_LOG_TAG = "HEARTBEAT_TNS"
    }
}
