/*
 * Measures how long the player spends in each phase by running one self-reposting counter task at
 * a time on the main looper. The phases are startup, buffering, ads, pause, main content and
 * blackout. Player events call setCurrentTask, which clears every pending callback and schedules
 * the counter for the new state. The startup counters tick every 1 ms and the others every 1000
 * ms, each adding one to its field in a shared TimerCountsContainer. Buffering remembers the state
 * it interrupted, and background and resume stop and restart ticking without changing the state.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import android.os.Handler
import android.os.Looper

import ru.welsavia.channelone.tv1player.tracker.internal.model.TimerCountsContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.TimerState
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi

class TimeCountsResolver : TrackerTimerStateChanger {

    private var countsContainer = TimerCountsContainer.createNewContainer()

    private var timerState = TimerState.CREATED

    /**
     * Holds the last non-buffering state that was set; onBuffering(false) returns to it.
     */
    private var beforeBufferingState = timerState

    private val timersHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reposting every 1 ms makes this count in roughly milliseconds, while the later tasks count
     * in seconds.
     */
    private val initBeforeStreamRequest = object : Runnable {
        override fun run() {
            countsContainer.initBeforeStreamRequest.incrementAndGet()
            timersHandler.postDelayed(this, 1)
        }
    }

    private val initBeforeStreamStart = object : Runnable {
        override fun run() {
            countsContainer.initBeforeStreamStart.incrementAndGet()
            timersHandler.postDelayed(this, 1)
        }
    }

    private val bufferingTimerTask = object : Runnable {
        override fun run() {
            countsContainer.bufferingTime.incrementAndGet()
            timersHandler.postDelayed(this, 1000)
        }
    }

    private val adTimeTask = object : Runnable {
        override fun run() {
            countsContainer.adTime.incrementAndGet()
            timersHandler.postDelayed(this, 1000)
        }
    }

    private val pauseTimerTask = object : Runnable {
        override fun run() {
            countsContainer.pausedTime.incrementAndGet()
            timersHandler.postDelayed(this, 1000)
        }
    }

    private val mainContentTimerTask = object : Runnable {
        override fun run() {
            countsContainer.mainContentTime.incrementAndGet()
            timersHandler.postDelayed(this, 1000)
        }
    }

    private val blackoutTimerTask = object : Runnable {
        override fun run() {
            countsContainer.blackOutTime.incrementAndGet()
            timersHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Kotlin initializes properties in declaration order, so this block must stay below the
     * handler and task properties it uses.
     */
    init {
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_REQUEST)
    }

    /**
     * Example: in MAIN_CONTENT, onBuffering(true) switches to counting bufferingTime.
     * onBuffering(false) then restores MAIN_CONTENT, and mainContentTime resumes 1000 ms later.
     */
    override fun onBuffering(isBuffering: Boolean) {
        if (isBuffering) {
            setCurrentTask(TimerState.BUFFERING)
        } else {
            setCurrentTask(beforeBufferingState)
        }
    }

    override fun onInitialBuffering() {
        setCurrentTask(TimerState.BUFFERING)
    }

    override fun onPlayerInitBeforeStreamStart() {
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_START)
    }

    override fun onAdStarted() {
        setCurrentTask(TimerState.AD)
    }

    override fun onPaused() {
        setCurrentTask(TimerState.PAUSED)
    }

    override fun onMainContentStarted() {
        setCurrentTask(TimerState.MAIN_CONTENT)
    }

    override fun onBlackoutStarted() {
        setCurrentTask(TimerState.BLACKOUT)
    }

    override fun onClear() {
        setCurrentTask(TimerState.NULL)
    }

    /**
     * Only callbacks are removed and timerState is kept. onResume can then restart the same
     * counter, whereas setCurrentTask with that state would only log that it is already set.
     */
    override fun onGoToBackground() {
        Loggi.d(TIMER_LOG_TAG, "Player is coming to background, stop all timers")
        timersHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        resumeCurrentTask()
    }

    fun release() {
        Loggi.d(TIMER_LOG_TAG, "Release timers")
        timersHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Returns the container itself, so its counts keep changing while a timer runs.
     */
    val currentPlayerTimers: TimerCountsContainer
        get() = countsContainer

    fun clearTimer(timerType: Mustache) {
        countsContainer.clearTimer(timerType)
    }

    private fun setCurrentTask(state: TimerState) {
        val currentTask = getCurrentTask(state)
        // Repeating the current state matches neither flag, so its counter keeps running
        // untouched.
        val isDifferentNotBuffering = timerState != state && state != TimerState.BUFFERING
        val isDifferentBuffering = timerState != state && state == TimerState.BUFFERING

        when {
            isDifferentNotBuffering -> {
                // This also drops a wrapper posted by an earlier call that has not run yet.
                timersHandler.removeCallbacksAndMessages(null)
                Loggi.d(TIMER_LOG_TAG, "Timer state set to $state")
                val delay = when (state) {
                    TimerState.INIT_BEFORE_STREAM_START, TimerState.INIT_BEFORE_STREAM_REQUEST -> {
                        1L
                    }

                    else -> {
                        1000L
                    }
                }
                // Because of the wrapper, one full delay passes before the counter's first
                // increment.
                timersHandler.post {
                    timersHandler.postDelayed(currentTask, delay)
                }
                timerState = state
                beforeBufferingState = state
            }

            // beforeBufferingState is left alone here so that the interrupted state can be
            // restored.
            isDifferentBuffering -> {
                timersHandler.removeCallbacksAndMessages(null)
                Loggi.d(TIMER_LOG_TAG, "Timer state set to $state")
                timersHandler.post {
                    timersHandler.postDelayed(currentTask, 1000L)
                }
                timerState = state
            }

            else -> {
                Loggi.d(TIMER_LOG_TAG, "Timer state is $state already")
            }
        }
    }

    private fun resumeCurrentTask() {
        val currentTask = getCurrentTask(timerState)
        Loggi.d(TIMER_LOG_TAG, "Timer state resumed to $timerState")
        timersHandler.post {
            //Just to be sure, that all pending callbacks are removed
            timersHandler.removeCallbacksAndMessages(null)
            // The delay is always 1000 ms here, even for startup counters, which then tick every 1
            // ms after their first run.
            timersHandler.postDelayed(currentTask, 1000)
        }
    }

    private fun getCurrentTask(state: TimerState): Runnable {
        return when (state) {
            // CREATED and NULL map to one-shot logging runnables that never repost. After the
            // earlier removal of callbacks, no counter advances in these states.
            TimerState.CREATED -> Runnable { Loggi.d(TIMER_LOG_TAG, "State is CREATED, do nothing")}
            TimerState.INIT_BEFORE_STREAM_REQUEST -> initBeforeStreamRequest
            TimerState.INIT_BEFORE_STREAM_START -> initBeforeStreamStart
            TimerState.BUFFERING -> bufferingTimerTask
            TimerState.AD -> adTimeTask
            TimerState.PAUSED -> pauseTimerTask
            TimerState.MAIN_CONTENT -> mainContentTimerTask
            TimerState.BLACKOUT -> blackoutTimerTask
            TimerState.NULL -> Runnable { Loggi.d(TIMER_LOG_TAG, "State is NULL, stop all timers")}
        }
    }

    companion object {
        private const val TIMER_LOG_TAG = "TRACKER_TIMER"
    }
}
