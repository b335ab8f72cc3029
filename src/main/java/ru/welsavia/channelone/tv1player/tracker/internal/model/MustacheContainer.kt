/*
 * Gathers the placeholder values for one tracking request. Event-level setters write into an
 * enum-keyed map, while setTimers swaps in a separate snapshot of timer counts that callers can
 * read but not assign. Several setters ignore null or empty input, so an earlier value for that
 * key stays in place when a later call passes nothing.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.url.Mustache

class MustacheContainer {

    val mustachesForRequest: MutableMap<Mustache, String> = EnumMap(Mustache::class.java)
    /**
     * Null until setTimers is first called; each call replaces the whole map rather than merging
     * into it.
     */
    var timeCounterMustaches: Map<Mustache, String>? = null
        private set

    fun setEventName(eventName: String) {
        mustachesForRequest[Mustache.EVENT_NAME] = eventName
    }

    fun refreshTime() {
        mustachesForRequest[Mustache.EVENT_TS] = Mustache.currentUserTime
    }

    fun setErrorTitle(throwable: Throwable) {
        // Keeps only the simple class name, e.g. java.io.IOException gives IOException; a name
        // with no dot yields an empty string because that is the given fallback.
        val errorClassName: String = throwable.javaClass.name.substringAfterLast(".", "")
        mustachesForRequest[Mustache.ERROR_TITLE] =
            errorClassName
    }

    fun setErrorTitle(errorTitle: String?) {
        if (errorTitle != null) {
            mustachesForRequest[Mustache.ERROR_TITLE] = errorTitle
        }
    }

    fun setErrorId(errorId: String?) {
        if (errorId != null)
            mustachesForRequest[Mustache.ERROR_ID] = errorId
    }

    fun setIndividualErrorCode(errorCode: String?) {
        if (errorCode != null)
            mustachesForRequest[Mustache.INDIVIDUAL_ERROR_CODE] = errorCode
    }

    fun setApiUrl(apiUrl: String) {
        if (apiUrl.isNotEmpty()) {
            mustachesForRequest[Mustache.API_URL] = apiUrl
        }
    }

    fun setErrorAdv(throwable: Throwable?) {
        // A message over 200 characters is cut to its first 199, since the substring end is
        // exclusive, so a 250-character message keeps 199; a null throwable or message stores
        // "unknown error".
        val background = if ((throwable?.message?.length ?: 0) > 200) {
            throwable?.message?.substring(0, 199) ?: "unknown error"
        } else {
            throwable?.message ?: "unknown error"
        }
        mustachesForRequest[Mustache.ERROR_ADV] = background
    }

    fun setAdPosition(adType: AdType?) {
        // Null returns without touching the map, and any other AdType also leaves an earlier
        // position in place.
        when (adType) {
            null -> return
            AdType.PREROLL -> mustachesForRequest[Mustache.AD_POSITION] = "preroll"
            AdType.MIDROLL -> mustachesForRequest[Mustache.AD_POSITION] = "midroll"
            AdType.PAUSEROLL -> mustachesForRequest[Mustache.AD_POSITION] = "pauseroll"
            else -> {}
        }
    }

    fun setAdLoadingTime(adLoadingTime: Long) {
        mustachesForRequest[Mustache.CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC] =
            adLoadingTime.toString()
    }

    /**
     * Each timer value is stored as its toString form.
     */
    fun setTimers(timersContainer: TimerCountsContainer) {
        timeCounterMustaches = mutableMapOf(
            Mustache.CLIENT_AD_SEC to timersContainer.adTime.toString(),
            Mustache.BUFFERING_SEC to timersContainer.bufferingTime.toString(),
            Mustache.CONTENT_SEC to timersContainer.mainContentTime.toString(),
            Mustache.PAUSE_SEC to timersContainer.pausedTime.toString(),
            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC to timersContainer.initBeforeStreamStart.toString(),
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC to timersContainer.initBeforeStreamRequest.toString(),
            Mustache.BLACKOUT_SEC to timersContainer.blackOutTime.toString()
        )
    }

    fun getEventName(): String {
        // Falls back to "unknown event" when setEventName has not been called.
        return mustachesForRequest[Mustache.EVENT_NAME] ?: "unknown event"
    }

    companion object {

    }

}
