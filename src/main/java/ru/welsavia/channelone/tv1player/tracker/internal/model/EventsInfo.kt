/*
 * Holds, for each tracking event kind, a separate mutable list of URLs, seventeen in all.
 * createEmptyEventsInfo builds an instance where every list is empty, and replaceEventUrls only
 * ever rewrites the TNS heartbeat list, taking its URL from OrbitTrackingData when that URL is
 * non-empty.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData

/**
 * The lists are mutable and a data-class copy() reuses the same list references, so a copy and its
 * original share contents; equals compares list contents.
 */
data class EventsInfo(
    val adsErrorTrackingUrls: MutableList<String>,
    val advertClickTrackingUrls: MutableList<String>,
    val adBlockEndTrackingUrls: MutableList<String>,
    val adBlockSkipTrackingUrls: MutableList<String>,
    val creativeEndTrackingUrls: MutableList<String>,
    val adRequestNoWrapperTrackingUrls: MutableList<String>,
    val contentEndTrackingUrls: MutableList<String>,
    val errorTrackingUrls: MutableList<String>,
    val heartbeatTrackingUrls: MutableList<String>,
    val heartbeatTnsTrackingUrls: MutableList<String>,
    val initCompleteTrackingUrls: MutableList<String>,
    val pauseEndTrackingUrls: MutableList<String>,
    val startCreativeTrackingUrls: MutableList<String>,
    val blackoutStartTrackingUrls: MutableList<String>,
    val firstPlayOrAdUrls: MutableList<String>,
    val streamFailUrls: MutableList<String>,
    val apiErrorUrls: MutableList<String>,
) {
    /**
     * An empty tnsHeartbeatUrl leaves the list untouched; a non-empty one replaces the whole list
     * with that single URL, so two earlier URLs become one.
     */
    fun replaceEventUrls(orbitTrackingData: OrbitTrackingData) {
        if (orbitTrackingData.tnsHeartbeatUrl.length > 0) {
            heartbeatTnsTrackingUrls.clear();
            heartbeatTnsTrackingUrls.add(orbitTrackingData.tnsHeartbeatUrl);
        }
    }

    companion object {
        /**
         * Every field gets its own fresh list, so adding to one never changes another list or
         * another instance.
         */
        fun createEmptyEventsInfo(): EventsInfo {
            return EventsInfo(
                adsErrorTrackingUrls = mutableListOf(),
                advertClickTrackingUrls = mutableListOf(),
                adBlockEndTrackingUrls = mutableListOf(),
                adBlockSkipTrackingUrls = mutableListOf(),
                creativeEndTrackingUrls = mutableListOf(),
                adRequestNoWrapperTrackingUrls = mutableListOf(),
                contentEndTrackingUrls = mutableListOf(),
                errorTrackingUrls = mutableListOf(),
                heartbeatTrackingUrls = mutableListOf(),
                heartbeatTnsTrackingUrls = mutableListOf(),
                initCompleteTrackingUrls = mutableListOf(),
                pauseEndTrackingUrls = mutableListOf(),
                startCreativeTrackingUrls = mutableListOf(),
                blackoutStartTrackingUrls = mutableListOf(),
                firstPlayOrAdUrls = mutableListOf(),
                streamFailUrls = mutableListOf(),
                apiErrorUrls = mutableListOf()
            )
        }
    }
}
