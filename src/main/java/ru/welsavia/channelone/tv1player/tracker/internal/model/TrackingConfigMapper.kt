/*
 * Converts the optional tracking config into a TrackingInfo and fills any gap with empty values,
 * so later code never handles a null config part. Each event's URL list is filtered, and the
 * heartbeat periods are turned from seconds into milliseconds before being stored in the fields
 * named Sec, with -1 marking a disabled period.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import kotlin.jvm.JvmStatic

import ru.welsavia.channelone.tv1player.api.entries.Events
import ru.welsavia.channelone.tv1player.api.entries.Tracking

object TrackingConfigMapper {

    /**
     * A null config gives empty event lists and -1 for both periods; otherwise events and each
     * period are mapped separately.
     */
    @JvmStatic
    fun mapConfigToInfo(trackingConfig: Tracking?) =
        if (trackingConfig == null) {
            // No config: empty events and disabled heartbeat periods
            TrackingInfo(
                events = EventsInfo.createEmptyEventsInfo(),
                heartbeatPeriodSec = -1L,
                heartbeatTnsPeriodSec = -1L
            )
        } else {
            TrackingInfo(
                events = mapEvents(trackingConfig.events),
                heartbeatPeriodSec = mapPeriod(trackingConfig.heartbeatPeriodSec),
                heartbeatTnsPeriodSec = mapPeriod(trackingConfig.heartbeatTnsPeriodSec)
            )
        }


    /**
     * A missing events block yields the same empty events as a missing config.
     */
    private fun mapEvents(events: Events?): EventsInfo {
        if (events == null) {
            return EventsInfo.createEmptyEventsInfo()
        }
        return EventsInfo(
            adsErrorTrackingUrls = normalizeUrls(events.adsError),
            advertClickTrackingUrls = normalizeUrls(events.advertClick),
            adBlockEndTrackingUrls = normalizeUrls(events.adBlockEnd),
            adBlockSkipTrackingUrls = normalizeUrls(events.adBlockSkip),
            creativeEndTrackingUrls = normalizeUrls(events.creativeEnd),
            adRequestNoWrapperTrackingUrls = normalizeUrls(events.adRequestNoWrapper),
            contentEndTrackingUrls = normalizeUrls(events.contentEnd),
            errorTrackingUrls = normalizeUrls(events.error),
            heartbeatTrackingUrls = normalizeUrls(events.heartbeat),
            heartbeatTnsTrackingUrls = normalizeUrls(events.heartbeatTns),
            initCompleteTrackingUrls = normalizeUrls(events.initComplete),
            pauseEndTrackingUrls = normalizeUrls(events.pauseEnd),
            startCreativeTrackingUrls = normalizeUrls(events.creativeStart),
            blackoutStartTrackingUrls = normalizeUrls(events.blackoutStart),
            firstPlayOrAdUrls = normalizeUrls(events.firstPlayOrAd),
            streamFailUrls = normalizeUrls(events.streamFail),
            apiErrorUrls = normalizeUrls(events.apiError)
        )
    }

    /**
     * Always returns a new mutable list, empty for null input, keeping order and duplicates but
     * dropping null and empty entries; strings made only of spaces are kept.
     */
    private fun normalizeUrls(eventUrls: List<String?>?): MutableList<String> {
        val nonNullUrls: MutableList<String> = ArrayList()
        if (eventUrls != null) {
            for (url in eventUrls) {
                if (!url.isNullOrEmpty()) {
                    nonNullUrls.add(url)
                }
            }
        }
        return nonNullUrls
    }

    /**
     * Zero or negative means disabled and gives -1; otherwise 30 seconds becomes 30000. Converting
     * to Long before multiplying keeps large periods from overflowing Int.
     */
    private fun mapPeriod(periodInSec: Int): Long {
        return if (periodInSec > 0) {
            periodInSec.toLong() * 1000
        } else -1
    }
}
