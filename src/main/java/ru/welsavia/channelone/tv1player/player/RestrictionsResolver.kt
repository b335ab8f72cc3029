/*
 * Decides repeatedly whether the restriction replacement should play instead of the main live
 * video, and tells the listener to switch. Two runnables share one Handler. One fetches
 * restriction data off the handler thread every refreshPeriod. The other checks the stored data
 * every 500 ms against geoInfo's country. Both repeat only while a repository exists, and a flag
 * makes repeated start or stop calls do nothing.
 */
package ru.welsavia.channelone.tv1player.player

import android.os.Handler
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.Restriction
import ru.welsavia.channelone.tv1player.player.model.RestrictionData
import ru.welsavia.channelone.tv1player.player.model.mapper.RestrictionDataMapper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

class RestrictionsResolver(
    private val restrictionsListener: RestrictionsListener,
    private val refreshPeriod: Long,
    private val restrictionsRepository: RestrictionsRepository?,
    private val geoInfo: GeoInfo
) : RestrictionResolverApi {

    private var isRestrictionUpdateStarted = false

    /**
     * Handler() binds to the Looper of the thread that builds the resolver. That thread needs a
     * Looper, and the state below is read and written on it.
     */
    private val handler = Handler()

    private var streamTimeStamp = -1L
    private var restrictionData = RestrictionData.createEmptyRestrictionData()
    /**
     * For example, if fetch 2 posts back before fetch 1, appliedSequence becomes 2 and fetch 1's
     * later result is ignored.
     */
    private var fetchSequence = 0L
    private var appliedSequence = 0L

    private val restrictionUpdateSchedule = object : Runnable {
        override fun run() {
            if (restrictionsRepository != null) {
                // Each fetch runs on a new thread and hands its result to the handler thread, where
                // a result from an older fetch never replaces one from a newer fetch.
                val sequence = ++fetchSequence
                Thread {
                    val data = RestrictionDataMapper.mapApiResultToRestriction(
                        restrictionsRepository.restrictionsResult()
                    )
                    handler.post {
                        if (sequence > appliedSequence) {
                            appliedSequence = sequence
                            restrictionData = data
                            Loggi.d(restrictionData.toString())
                        }
                    }
                }.start()
                // The next fetch is scheduled right away rather than after this one finishes, so
                // fetches can overlap. A fetch still running after a stop still stores its result
                // when it posts back.
                handler.postDelayed(this, refreshPeriod)
            }
        }
    }

    private val restrictionApplySchedule = object : Runnable {
        private fun onRestrictionDataByTimestamp() {
            // Replacement is requested only for non-empty data whose current restriction calls for
            // it. Every other case, including no restriction covering the timestamp, leads to the
            // main video.
            val broadcastingType = streamOrReplacement(restrictionData)
            if (!restrictionData.isEmptyRestriction() &&
                broadcastingType == StreamType.REPLACEMENT
            ) {
                startRestrictionIfNeed()
            } else {
                stopRestrictionIfNeed()
            }
        }

        override fun run() {
            onRestrictionDataByTimestamp()
            if (restrictionsRepository != null) {
                handler.postDelayed(this, 500L)
            }
        }
    }

    override fun startObserveRestrictions() {
        Loggi.w("Try to start restrictions observe.")
        if (!isRestrictionUpdateStarted) {
            handler.post(restrictionUpdateSchedule)
            handler.post(restrictionApplySchedule)
            isRestrictionUpdateStarted = true
        }
    }

    override fun stopObserveRestrictions() {
        Loggi.w("Try to stop restrictions observe.")
        if (isRestrictionUpdateStarted) {
            handler.removeCallbacks(restrictionUpdateSchedule)
            handler.removeCallbacks(restrictionApplySchedule)
            isRestrictionUpdateStarted = false
        }
    }

    override fun setStreamTimeStamp(currentTimestamp: Long) {
        streamTimeStamp = currentTimestamp
    }

    companion object {}

    enum class StreamType {
        MAIN_VIDEO, REPLACEMENT
    }

    private fun streamOrReplacement(restrictionData: RestrictionData): StreamType {
        val currentRestriction = findCurrentRestriction(restrictionData) ?: return StreamType.MAIN_VIDEO

        val showOnAnySite = currentRestriction.allowedCountries.isEmpty() &&
                currentRestriction.forbiddenCountries.isEmpty()

        val showOnAllowedExceptForbidden =
            currentRestriction.allowedCountries.isEmpty() &&
                    !currentRestriction.forbiddenCountries.contains(geoInfo.country)

        val isBanned = currentRestriction.forbiddenCountries.contains(geoInfo.country)
        val isAllowed = currentRestriction.allowedCountries.contains(geoInfo.country)

        val allowedAndNotBanned = isAllowed && !isBanned

        // The cases are checked in order, so a broadcast ban overrides every country rule. With
        // allowed empty and forbidden [X], country Y gets the main video and X gets the
        // replacement. With allowed [A], country B reaches else and gets the replacement.
        val isReplacedVideoShouldPlay: Boolean = when {
            !currentRestriction.broadcastingAllowed -> {
                true
            }
            showOnAnySite -> {
                false
            }
            showOnAllowedExceptForbidden -> {
                false
            }
            isBanned -> {
                true
            }
            allowedAndNotBanned -> {
                false
            }
            else -> {
                true
            }
        }
        return if (isReplacedVideoShouldPlay) {
            StreamType.REPLACEMENT
        } else {
            StreamType.MAIN_VIDEO
        }
    }

    /**
     * Returns the first restriction in list order whose bounds strictly contain the data's own
     * currentTimestamp. With begin 100 and end 200, 150 matches, but 100 and 200 do not.
     */
    private fun findCurrentRestriction(restrictionData: RestrictionData): Restriction? {
        restrictionData.restrictions.forEach {
            if ((it.beginTs < restrictionData.currentTimestamp) &&
                (restrictionData.currentTimestamp < it.endTs)
            ) {
                return it
            }
        }
        return null
    }

    /**
     * The guards on player state mean the listener is called only to leave STARTED or RESTRICTION,
     * so 500 ms polling does not repeat a switch.
     */
    private fun startRestrictionIfNeed() {
        if (restrictionsListener.playerState == VideoPlayer.State.STARTED) {
            restrictionsListener.startRestriction()
        }
    }

    private fun stopRestrictionIfNeed() {
        if (restrictionsListener.playerState == VideoPlayer.State.RESTRICTION) {
            restrictionsListener.startMainVideo()
        }
    }
}
