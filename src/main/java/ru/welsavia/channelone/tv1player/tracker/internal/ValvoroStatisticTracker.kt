/*
 * Reports player and ad events as tracking requests. Each public event method builds a fresh
 * MustacheContainer with the event name and the current time. It then adds fields specific to that
 * event, such as ad position, the current timer snapshot from timeCountsResolver, or error
 * details. Finally it passes the container to trackEvent together with that event's URL list from
 * trackingInfo.events. Session-wide values are not stored in any container: the setters in the
 * lower part of the class hand them to the shared mustacheResolver. The ad loading time lives in
 * adTimer: measureAdLoadingTime writes it and creativeStart reads it.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.StreamType
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder

/**
 * Turns player and ad events into tracking requests. Each event fills a MustacheContainer, the
 * resolver expands every configured URL template, and each result goes to
 * ValvoroTrackingNetworkClient.
 */
class ValvoroStatisticTracker(
    val trackingInfo: TrackingInfo,
    private val timeCountsResolver: TimeCountsResolver
) {

    /**
     * Event names go into each container and are also sent with every request through
     * ValvoroTrackingHolder. UNKNOWN_URL is the substitute used when an API error arrives without
     * a URL.
     */
    companion object {
        private const val EVENT_NAME_INIT_END = "init_end"
        private const val EVENT_NAME_AD_REQUEST_NO_WRAPPER = "ad_request_no_wrapper"
        private const val EVENT_NAME_CLIENT_CREATIVE_END = "client_creative_end"
        private const val EVENT_NAME_CLIENT_AD_BLOCK_END = "client_ad_block_end"
        private const val EVENT_NAME_CONTENT_END = "content_end"
        private const val EVENT_NAME_HEARTBEAT = "heartbeat"
        private const val EVENT_NAME_HEARTBEAT_TNS = "heartbeat_tns"
        private const val EVENT_NAME_PAUSE_END = "pause_end"
        private const val EVENT_NAME_ERROR = "error"
        private const val EVENT_NAME_ADS_ERROR = "adserror"
        private const val EVENT_NAME_AD_ERROR = "apierror"
        private const val EVENT_NAME_ADVERT_CLICK = "advert_click"
        private const val EVENT_NAME_CLIENT_CREATIVE_START = "client_creative_start"
        private const val EVENT_NAME_CLIENT_AD_BLOCK_SKIP = "client_ad_block_skip"
        private const val EVENT_NAME_CLIENT_BLACKOUT_START = "client_blackout_start"
        private const val EVENT_NAME_FIRST_PLAY_OR_AD = "first_play_or_ad"
        private const val EVENT_NAME_STREAM_FAIL = "stream_fail"
        private const val UNKNOWN_URL = "UNKNOWN_URL"

    }

    /**
     * Built once in init from the same timeCountsResolver the tracker uses for timers. It is never
     * reassigned afterwards, so every event and setter works on this one instance.
     */
    private var mustacheResolver: TrackingMustacheResolver

    init {
        mustacheResolver = TrackingMustacheResolver(timeCountsResolver)
    }

    /**
     * Holds the duration in milliseconds of the most recent completed measureAdLoadingTime call.
     * It stays 0 until the first measurement.
     */
    private val adTimer = AdTimer()

    /**
     * Exposes the tracker's own timeCountsResolver. Timers changed through it are the ones read
     * via currentPlayerTimers when events are built.
     */
    fun getTrackerTimerStateChanger(): TrackerTimerStateChanger = timeCountsResolver

    /**
     * Carries only the event name and time; no timers or ad position are added.
     */
    fun playerInitComplete() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_INIT_END)
        trackEvent(trackingInfo.events.initCompleteTrackingUrls, mustacheContainer)
    }

    fun creativeRequest(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_AD_REQUEST_NO_WRAPPER)
        mustacheContainer.setAdPosition(type)
        trackEvent(trackingInfo.events.adRequestNoWrapperTrackingUrls, mustacheContainer)
    }

    fun creativeEnd(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CLIENT_CREATIVE_END)
        mustacheContainer.setAdPosition(type)
        // The timers are a snapshot taken at the moment of the call, so calling this earlier or
        // later changes the reported values.
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.creativeEndTrackingUrls, mustacheContainer)
    }

    fun adSlotEnd(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CLIENT_AD_BLOCK_END)
        mustacheContainer.setAdPosition(type)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.adBlockEndTrackingUrls, mustacheContainer)
    }

    fun mainContentEnd() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CONTENT_END)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.contentEndTrackingUrls, mustacheContainer)
    }

    fun heartbeat() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_HEARTBEAT)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.heartbeatTrackingUrls, mustacheContainer)
    }

    /**
     * Unlike heartbeat, no timer snapshot is attached here.
     */
    fun heartbeatTns() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_HEARTBEAT_TNS)
        trackEvent(trackingInfo.events.heartbeatTnsTrackingUrls, mustacheContainer)
    }

    fun mainContentPauseEnd() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_PAUSE_END)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.pauseEndTrackingUrls, mustacheContainer)
    }

    /**
     * Every argument may be null. A null errorId is turned into the text "null" by the string
     * template rather than being skipped.
     */
    fun mainContentError(
        errorTittle: String?,
        error: Throwable?,
        individualErrorCode: String?,
        errorId: ErrorId?,
    ) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_ERROR)
        mustacheContainer.setErrorTitle(errorTittle)
        mustacheContainer.setErrorAdv(error)
        mustacheContainer.setErrorId("${errorId?.getErrorId()}")
        mustacheContainer.setIndividualErrorCode(individualErrorCode)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.errorTrackingUrls, mustacheContainer)
    }

    /**
     * The same Throwable fills both the title and the advanced error field. A null type is passed
     * on to setAdPosition unchanged.
     */
    fun creativeError(type: AdType?, error: Throwable) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_ADS_ERROR)
        mustacheContainer.setErrorTitle(error)
        mustacheContainer.setErrorAdv(error)
        mustacheContainer.setAdPosition(type)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.adsErrorTrackingUrls, mustacheContainer)
    }

    fun advertClick(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_ADVERT_CLICK)
        mustacheContainer.setAdPosition(type)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.advertClickTrackingUrls, mustacheContainer)
    }

    /**
     * Uses the fixed id API2RE and builds the title from the status code; for example, 503 gives
     * "Http response has error 503". It shares apiErrorUrls with onApiParseResponseError, and only
     * the error id and title tell the two apart.
     */
    fun onApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_AD_ERROR)
        mustacheContainer.setErrorId(ErrorId.API2RE.getErrorId().toString())
        mustacheContainer.setErrorTitle("Http response has error $httpErrorCode")
        if (e != null) {
            mustacheContainer.setErrorAdv(e)
        }
        mustacheContainer.setApiUrl(apiUrl ?: UNKNOWN_URL)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.apiErrorUrls, mustacheContainer)
    }


    /**
     * Same flow as onApiRequestHttpErrorCode, but with the fixed id API2PE and a constant title. A
     * missing exception simply leaves the advanced error unset.
     */
    fun onApiParseResponseError(apiUrl: String?, e: Throwable?) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_AD_ERROR)
        mustacheContainer.setErrorId(ErrorId.API2PE.getErrorId().toString())
        mustacheContainer.setErrorTitle("Response data parse error")
        if (e != null) {
            mustacheContainer.setErrorAdv(e)
        }
        mustacheContainer.setApiUrl(apiUrl ?: UNKNOWN_URL)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.apiErrorUrls, mustacheContainer)
    }

    fun creativeSkip(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CLIENT_AD_BLOCK_SKIP)
        mustacheContainer.setAdPosition(type)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.adBlockSkipTrackingUrls, mustacheContainer)
    }

    /**
     * The loading time comes from the last completed measureAdLoadingTime. If none has finished,
     * it is 0. If the current ad was not measured, the value from an earlier ad is reported.
     */
    fun creativeStart(type: AdType) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CLIENT_CREATIVE_START)
        mustacheContainer.setAdPosition(type)
        mustacheContainer.setAdLoadingTime(adTimer.adParseTime)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.startCreativeTrackingUrls, mustacheContainer)
    }

    fun blackoutStart() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_CLIENT_BLACKOUT_START)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.blackoutStartTrackingUrls, mustacheContainer)
    }

    fun firstPlayOrAd() {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_FIRST_PLAY_OR_AD)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        trackEvent(trackingInfo.events.firstPlayOrAdUrls, mustacheContainer)
    }

    /**
     * The cause fills both the error title and the advanced error field, as in creativeError.
     */
    fun streamFail(cause: Throwable) {
        val mustacheContainer = createEventMustacheContainer(EVENT_NAME_STREAM_FAIL)
        mustacheContainer.setTimers(timeCountsResolver.currentPlayerTimers)
        mustacheContainer.setErrorTitle(cause)
        mustacheContainer.setErrorAdv(cause)
        trackEvent(trackingInfo.events.streamFailUrls, mustacheContainer)
    }

    /**
     * Only the timer resolver is released. The values already given to mustacheResolver stay as
     * they were.
     */
    fun releaseTracker() {
        timeCountsResolver.release()
    }

    fun setEpgProvider(epgProvider: EpgProvider) {
        mustacheResolver.epgProvider = epgProvider
    }

    /**
     * Converts milliseconds to seconds by integer division; for example, 1_700_999 becomes "1700".
     * A zero or negative timestamp is ignored, so the previously set value remains in effect.
     */
    fun setActualTimestamp(timestamp: Long) {
        if (timestamp > 0L) {
            mustacheResolver.setTimestampMustache((timestamp / 1000).toString())
        }
    }

    fun setBitrate(bitrate: Int) {
        mustacheResolver.setBitrate(bitrate)
    }

    fun setDrmSystem(system: String) {
        mustacheResolver.setDrmSystem(system)
    }


    /**
     * Measures wall-clock time around the payload, so any time the payload spends suspended is
     * counted too. If the payload throws, the assignment is never reached and adParseTime keeps
     * its old value.
     */
    suspend fun measureAdLoadingTime(payload: suspend () -> Unit) {
        val startTime = System.currentTimeMillis()
        payload.invoke()
        adTimer.adParseTime = System.currentTimeMillis() - startTime
    }

    fun setBlackoutFlag(flag: StreamType) {
        mustacheResolver.setWasBlackoutedMustache(flag)
    }

    fun setStreamFormat(streamFormat: String) {
        mustacheResolver.setStreamFormat(streamFormat)
    }

    fun setCdnDomain(cdnDomain: String) {
        mustacheResolver.setCdnDomain(cdnDomain)
    }

    fun setStreamPath(path: String) {
        mustacheResolver.setStreamPath(path)
    }

    fun setOnPipMode(isOnPipMode: Boolean) {
        mustacheResolver.setPipAttribute(isOnPipMode)
    }

    fun setSubtitlesEnabled(isSubtitlesEnabled: Boolean) {
        mustacheResolver.setSubtitlesAttribute(isSubtitlesEnabled)
    }

    /**
     * trackEvent reads trackingInfo.events on every call. Anything replaceData changes there
     * therefore applies to events tracked after this call.
     */
    fun replaceDataFromOrbit(orbitTrackingData: OrbitTrackingData) {
        trackingInfo.replaceData(orbitTrackingData)
    }

    fun setSdkConfigUrl(sdkConfigUrl: String) {
        mustacheResolver.setSdkConfigUrl(sdkConfigUrl)
    }

    /**
     * A new container per event keeps the fields set for one event from leaking into the next.
     * refreshTime stamps the time at creation, before any event-specific fields are added.
     */
    private fun createEventMustacheContainer(eventName: String): MustacheContainer {
        val mustacheContainer = MustacheContainer()
        mustacheContainer.setEventName(eventName)
        mustacheContainer.refreshTime()
        return mustacheContainer
    }

    /**
     * Sends one request per URL template, and an empty list sends nothing. All URLs of one event
     * are resolved from the same container, so they share its time and fields.
     */
    private fun trackEvent(urls: List<String>, mustacheContainer: MustacheContainer) {
        for (url in urls) {
            sendTrackingUrlToService(
                mustacheResolver.createValidUrl(mustacheContainer, url),
                mustacheContainer.getEventName()
            )
        }
    }

    /**
     * Pairs the event name with the resolved URL and passes it to ValvoroTrackingNetworkClient
     * directly; there is no injected client instance.
     */
    private fun sendTrackingUrlToService(url: String, eventName: String) {
        val valvoroParams = ValvoroTrackingHolder(eventName, url)
        ValvoroTrackingNetworkClient.trackEvent(valvoroParams)
    }

    /**
     * Kept as a mutable holder so measureAdLoadingTime and creativeStart share one value.
     */
    private data class AdTimer(
        var adParseTime: Long = 0L
    )
}
