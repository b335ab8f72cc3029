/*
 * Measures how long the current content has been watched, minus paused time, and turns player
 * callbacks into analytics events sent through GAHelper, Firebase, YmetricaHelper and Facebook.
 * The player sets playbackAnalyticsData and then calls onUpdate repeatedly. The first update with
 * a label starts a watch and its clock. Later updates fire the one- and two-minute milestones and
 * send screen views. playerPaused and playerResumed add up paused time, and every plain Watched
 * report sends the elapsed seconds and restarts the clock.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import org.joda.time.DateTime
import org.joda.time.Duration
import org.koin.core.KoinComponent
import org.koin.core.inject

open class PlaybackAnalytics : KoinComponent {

    val firebaseAnalytics: FirebaseAnalyticsCore by inject()

    /**
     * The reporting methods below send nothing while this, or the label they need from it, is
     * null.
     */
    var playbackAnalyticsData: PlaybackAnalyticsData? = null

    private val watchingReportIntervalMin = 5L
    private var watchingStartTimeMs = 0L
    private var totalPausedTimeMs = 0L
    private var lastErrorCode = 0
    private var watchedForOneMinute = false
    private var watchedForTwoMinutes = false
    private var watchingContentLabel: String? = null //for tracking changes in watched channel or tvshow episode
    private var lastWatchingReportTimestamp: DateTime? = null
    private var lastPausedTimeMs = 0L
    /**
     * Subclasses can override these to turn off single event kinds.
     */
    open val sendWatchingEvent = true
    open val sendWatch2MinEvent = true
    open val sendWatch1MinEvent = true

    /**
     * Only a user-initiated switch to a different label ends the previous watch. It sends Watched
     * with the elapsed time and clears the label, so the next onUpdate starts a fresh watch.
     */
    fun onPlaybackContentChanged(byUserInteraction: Boolean) {
        val currentLabel = playbackAnalyticsData?.gaEventLabel ?: return
        if (byUserInteraction) {
            if (watchingContentLabel != null && watchingContentLabel != currentLabel) {
                reportWatched(watchingContentLabel)
                resetWatchingContent()
            }
        }
    }

    fun onUpdate() {
        val currentLabel: String = playbackAnalyticsData?.gaEventLabel ?: return
        if (watchingContentLabel == null) {
            watchingContentLabel = currentLabel
            reportWatchStarted(currentLabel)
        }
        // The milestones use elapsed seconds without completed pauses. For example, 95 s of wall
        // time with a 30 s pause gives 65 s, so the one-minute event fires but the two-minute one
        // does not.
        if (sendWatch1MinEvent && !watchedForOneMinute && playbackLengthSec >= 60) {
            reportWatched(watchingContentLabel, GAHelper.Action.Watched1min)
            watchedForOneMinute = true
        }
        if (sendWatch2MinEvent && !watchedForTwoMinutes && playbackLengthSec >= 120) {
            firebaseAnalytics.sendEventPlayerWatch2min()
            reportWatched(watchingContentLabel, GAHelper.Action.Watched2min)
            watchedForTwoMinutes = true
        }
        if (sendWatchingEvent) {
            // A label change during playback ends the old watch (reportWatched also restarts the
            // clock) and forces a screen view for the new label.
            if (watchingContentLabel != currentLabel) {
                reportWatched(watchingContentLabel) // stop watching SpongeBob SquarePants S02E01
                watchingContentLabel = currentLabel
                reportWatching(true) // start watching SpongeBob SquarePants S02E02
            } else {
                reportWatching(false) // continue watching SpongeBob SquarePants S02E02
            }
        }
    }

    /**
     * Adding the pause still in progress first keeps it out of the value that reportWatched sends.
     */
    fun onPause(playerPaused: Boolean) {
        if (playerPaused && lastPausedTimeMs != 0L) {
            totalPausedTimeMs += System.currentTimeMillis() - lastPausedTimeMs
        }
        reportWatched(watchingContentLabel)
    }

    fun playerPaused() {
        lastPausedTimeMs = System.currentTimeMillis()
    }

    fun playerResumed() {
        // Clearing lastPausedTimeMs stops onPause from counting the same pause a second time.
        if (lastPausedTimeMs > 0) {
            totalPausedTimeMs += System.currentTimeMillis() - lastPausedTimeMs
            lastPausedTimeMs = 0L
        }
    }

    fun reportTapSettings() {
        playbackAnalyticsData?.gaEventLabel?.let { contentLabel ->
            GAHelper.get().sendPlayerOverlayTapEvent(contentLabel, GAHelper.Action.TapSettings)
        }
    }

    fun reportTapQuality() {
        playbackAnalyticsData?.gaEventLabel?.let { contentLabel ->
            GAHelper.get().sendPlayerOverlayTapEvent(contentLabel, GAHelper.Action.TapQuality)
        }
    }

    fun resetError() {
        lastErrorCode = -1
    }

    /**
     * A repeated callback with the same code sends nothing. resetError sets -1, so the next error
     * is sent unless its code is -1.
     */
    fun reportError(error: String, errorCode: Int) {
        val gaPlaybackContentName = playbackAnalyticsData?.gaPlaybackContentName ?: return
        if (lastErrorCode != errorCode) {
            GAHelper.get().sendPlayerError(error, gaPlaybackContentName)
            lastErrorCode = errorCode
        }
    }

    /**
     * The clock restarts after the Watch event, so elapsed time is measured from this point.
     */
    fun reportWatchStarted(contentLabel: String?) {
        if (contentLabel == null) return
        val data = playbackAnalyticsData ?: return
        GAHelper.get().buildAppEventHit(GAHelper.Action.Watch)
            .setLabel(contentLabel)
            .useCollectionNameForScreenFunnel(null)
            .addEventContentParams(data)
            .send()
        firebaseAnalytics.sendEventPlayerStartWatch()
        resetTiming()
    }

    fun reportWatching(force: Boolean) {
        val screenName = playbackAnalyticsData?.gaScreenName ?: return
        val currentTimestamp = DateTime.now()
        val lastTimestamp = lastWatchingReportTimestamp
        // With an interval of 5, a gap of 5 min 59 s is skipped because standardMinutes is 5,
        // while a gap of 6 min sends.
        if (lastTimestamp == null || force || Duration(lastTimestamp, currentTimestamp).standardMinutes > watchingReportIntervalMin) {
            GAHelper.get().sendScreenViewEvent(screenName)
            lastWatchingReportTimestamp = currentTimestamp
        }
    }

    /**
     * This is zero before any watch starts. Otherwise it is wall time since the start minus
     * completed pauses, in whole seconds and never negative. For example, 125,400 ms elapsed with
     * 5,000 ms paused gives 120.
     */
    val playbackLengthSec: Long
        get() {
            if (watchingStartTimeMs == 0L) {
                return 0L
            }
            val playbackLengthMs =
                (System.currentTimeMillis() - watchingStartTimeMs - totalPausedTimeMs)
            return Math.max(playbackLengthMs / 1000, 0L)
        }

    /**
     * Only the plain Watched action restarts timing, so milestone reports keep the same start
     * time. Watched2min is also sent to YmetricaHelper and Facebook.
     */
    open fun reportWatched(contentLabel: String?, watchedEvent: GAHelper.Action = GAHelper.Action.Watched) {
        if (contentLabel == null) return
        val data = playbackAnalyticsData ?: return
        GAHelper.get().buildAppEventHit(watchedEvent)
            .setLabel(contentLabel)
            .setValue(playbackLengthSec)
            .addEventContentParams(data)
            .send()
        if (watchedEvent == GAHelper.Action.Watched) {
            resetTiming()
        }
        if (watchedEvent == GAHelper.Action.Watched2min) {
            YmetricaHelper.get().reportEvent("Watched_2min")
            FacebookAnalytics.logWatch2Min(data)
        }
    }

    /**
     * The one-minute flag is cleared here so that milestone can fire again for the new watch.
     */
    fun resetTiming() {
        watchingStartTimeMs = System.currentTimeMillis()
        totalPausedTimeMs = 0L
        lastPausedTimeMs = 0L
        watchedForOneMinute = false
    }

    fun resetWatchingContent() {
        watchingContentLabel = null
    }

    /**
     * This returns the same builder so it can stay in the call chain. Content kinds not matched
     * here pass through unchanged.
     */
    fun GAHelper.EventBuilder.addEventContentParams(analyticsData: PlaybackAnalyticsData): GAHelper.EventBuilder {
        when (analyticsData) {
            is PlaybackAnalyticsData.Series -> {
                this.setSeasonName(analyticsData.seasonName)
                    .setEpisodeName(analyticsData.episodeName)
            }
            is PlaybackAnalyticsData.Channel -> {
                this.setChannelName(analyticsData.channelName)
            }
            is PlaybackAnalyticsData.Trailer -> {
                this.setTrailerKind(true)
            }
            else -> {}
        }
        return this
    }
}
