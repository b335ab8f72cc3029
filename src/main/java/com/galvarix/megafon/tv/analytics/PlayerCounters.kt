/*
 * Tracks one content item at a time and turns player pause, resume and content changes into
 * tracking HTTP requests. setTrackingContent starts the flow: onNewContent resets all state, looks
 * up per-content parameters in MetadataManager, and then either fetches a stat config whose event
 * URLs become ValvoroTvEvent and MediascopeEvent objects, or falls back to predefined bigTv
 * parameters. Each start waits through waitFts until ftsProvider reports a stream timestamp,
 * because both event types send nothing without one. Heartbeat timers run on Rx intervals, and
 * only onNewContent and release stop them.
 */
package com.galvarix.megafon.tv.analytics

import android.os.Build
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.meta.BigTvCounterParams
import com.galvarix.megafon.tv.refactored.player.FtsProvider
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.JsonObjectMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Reports playback of one content item at a time: ValvoroTV events from the per-content stat
 * config, and Mediascope heartbeats from that config or from predefined bigTv parameters.
 */
class PlayerCounters(private val deviceType: String, private val applicationId: String) {

    /**
     * Must be set by the owner; while it is null or its fts is null, every launch is skipped and
     * waitFts never runs its action.
     */
    var ftsProvider: FtsProvider? = null

    /**
     * Selects "live" or "pvr" in ValvoroTV URLs and event type 1 or 2 in Mediascope URLs; it
     * changes only when a different content id is set.
     */
    private var isLive: Boolean = true
    /**
     * Created once per instance, so every content tracked by the same PlayerCounters reports the
     * same session id.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    private val deviceId: String = AppUtils.getDeviceUUID()
    /**
     * In bits per second; buildUrl divides it by 1000, so 2_500_000 is sent as "2500".
     */
    var bitrate: Int? = null

    /**
     * Built from the stat config; each stays null when the config lacks that event, and its launch
     * calls are then skipped.
     */
    private var firstPlayEvent: ValvoroTvEvent? = null
    private var contentEndEvent: ValvoroTvEvent? = null
    private var pauseEndEvent: ValvoroTvEvent? = null
    private var heartbeatEvent: ValvoroTvEvent? = null

    /**
     * Comes from the "heartbeat_tns" config URL without parameters, or from MEDIA_SCOPE_URL with
     * predefined bigTv parameters.
     */
    private var mediascopeHeartbeatEvent: MediascopeEvent? = null

    /**
     * Overwritten by heartbeat_period_sec from the config; startHeartbeat copies it when the timer
     * starts.
     */
    private var heartbeatPeriod: Int = 30
    private var isPaused: Boolean = false

    /**
     * Null until parameters for the content are found, and null again after a config fetch fails
     * and no predefined parameters exist; pause and resume do nothing while it is null.
     */
    private var trackingContentId: String? = null

    /**
     * With lastResumeTimestamp, marks the start of the span that the next content_end event
     * reports as watched time.
     */
    private var lastHeartbeatTimestamp: Long? = null
    private var lastResumeTimestamp: Long? = null
    private var lastPauseTimestamp: Long? = null
    private var pauseCountdownTimestamp: Long? = null // моменты паузы/старта воспроизведения для подсчета
    // суммарного простоя в heartbeat-событиях

    private var totalHeartbeatPauseTimeMs: Long = 0 // суммарное время паузы в heartbeat-ивентах

    /**
     * Each disposable or call is replaced on restart and cleared by onNewContent or release, so
     * stale timers or responses cannot send events for an old content.
     */
    private var waitFtsSubs: Disposable? = null
    private var configCall: Call? = null
    private var adSubs: Disposable? = null
    private var heartbeatSubs: Disposable? = null
    private var mediascopeHeartbeatSubs: Disposable? = null

    /**
     * Stays null until the background lookup finishes, so Mediascope URLs built earlier carry an
     * empty advertising id.
     */
    private var advertisingId: String? = null

    init {
        // Runs on the io scheduler because AdvertisingIdClient.getAdvertisingIdInfo must not be
        // called on the main thread; any exception is turned into a null info.
        adSubs = Completable.create {
            val advertisingIdInfo: AdvertisingIdClient.Info? = try {
                AdvertisingIdClient.getAdvertisingIdInfo(AppInstance.getAppContext())
            } catch (e: Exception) {
                null
            }

            // Limited ad tracking and a failed lookup both yield the same fixed constant instead
            // of a real id.
            if (advertisingIdInfo?.isLimitAdTrackingEnabled == true) {
                advertisingId = "00000000-0000-0000-0000-000000000000"
            } else {
                advertisingId = advertisingIdInfo?.id ?: "00000000-0000-0000-0000-000000000000"
            }
        }.subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /**
     * Only a change of content id restarts tracking. Repeating the current id while paused counts
     * as a resume, but only when the passed isLive flag is true. Because trackingContentId is null
     * after a failed lookup, repeating that id runs the whole lookup again.
     */
    fun setTrackingContent(contentId: String?, isLive: Boolean, bitrate: Int?) {
        if (this.trackingContentId != contentId) {
            this.isLive = isLive
            this.bitrate = bitrate
            onNewContent(contentId)
        } else if (isPaused && isLive) {
            // повторный вызов для того же контента на паузе считаем возобновлением воспроизведения
            onPlaybackResume()
        }
    }

    fun onPlaybackResume() {
        if (trackingContentId != null && isPaused) {
            isPaused = false

            val now = System.currentTimeMillis()
            lastResumeTimestamp = now

            // Adds the time since the pause started, or since the last heartbeat tick during the
            // pause, to the idle total that the next heartbeat subtracts.
            pauseCountdownTimestamp?.let {
                totalHeartbeatPauseTimeMs += now - it
            }

            // pause_end is sent only on resume, and the Mediascope heartbeat is also sent once
            // right away.
            pauseEndEvent?.launch()

            mediascopeHeartbeatEvent?.launch()
        }
    }

    /**
     * Guarded by isPaused, so repeated pause calls send content_end only once.
     */
    fun onPlaybackPause() {
        if (trackingContentId != null && !isPaused) {
            isPaused = true

            val now = System.currentTimeMillis()
            lastPauseTimestamp = now
            pauseCountdownTimestamp = now

            // Uses the later of the last resume and the last heartbeat, which is -1 when absent.
            // Example: resume at 1000 ms, heartbeat at 31000 ms, pause at 45500 ms gives 14.5 s,
            // which rounds to 15.
            val lastPlayTimestamp: Long? = max(
                    lastResumeTimestamp ?: -1,
                    lastHeartbeatTimestamp ?: -1)
                    .takeIf { it >= 0 }
            // получение времени просмотра от старта или последнего события heartbeat до паузы
            val watchTimeSec = ((now - (lastPlayTimestamp ?: now)) / 1000f).roundToInt()
            contentEndEvent?.launch(watchTimeSec)

            mediascopeHeartbeatEvent?.launch()
        }
    }

    /**
     * Does not reset trackingContentId or the events, so pause and resume calls after release can
     * still send single events.
     */
    fun release() {
        stopHeartbeat()
        adSubs?.dispose()
        waitFtsSubs?.dispose()
        configCall?.cancel()
        configCall = null
    }

    /**
     * Clears every event and timer before the lookup, so nothing from the previous content
     * survives if the new one has no parameters.
     */
    private fun onNewContent(contentId: String?) {
        trackingContentId = null
        isPaused = false
        stopHeartbeat()
        waitFtsSubs?.dispose()
        configCall?.cancel()
        configCall = null

        // Counts from the content switch, so the first content_end covers time spent waiting for
        // the config and fts too.
        lastResumeTimestamp = System.currentTimeMillis()
        lastPauseTimestamp = null
        pauseCountdownTimestamp = null
        totalHeartbeatPauseTimeMs = 0

        mediascopeHeartbeatEvent = null
        firstPlayEvent = null
        contentEndEvent = null
        pauseEndEvent = null
        heartbeatEvent = null

        // The first valvoroCountersParams entry with a matching id wins; with no match, or a null
        // list, control falls to the predefined Mediascope path below.
        MetadataManager.get().valvoroCountersParams
                ?.firstOrNull { it.contentId == contentId }
                ?.run {
                    trackingContentId = contentId

                    // Without a statConfigUrl the entry still marks the content as tracked, and
                    // only the predefined Mediascope heartbeat can start.
                    statConfigUrl?.let { url ->
                        val request = Request.Builder().url(url).build()
                        val newConfigCall = BmpRestClient.getOkHttpClient().newCall(request)
                        configCall = newConfigCall
                        newConfigCall
                                .enqueue(object : Callback {
                                    override fun onResponse(call: Call, response: Response) {
                                        // The body is read on the OkHttp thread and the response
                                        // is closed by use; non-success codes also land here, and
                                        // their bodies usually fail to parse, which leaves all
                                        // events null.
                                        val body = response.use { it.body()?.string() }
                                        AndroidSchedulers.mainThread().scheduleDirect {
                                            // The identity check drops responses for calls that a
                                            // content switch or release has already replaced or
                                            // cleared.
                                            if (configCall === newConfigCall) {
                                                // First play, the ValvoroTV heartbeat and the
                                                // config-based Mediascope heartbeat start only after
                                                // fts is available, in that order.
                                                waitFts {
                                                    body?.let { parseConfigResponse(it) }
                                                    firstPlayEvent?.launch()
                                                    startHeartbeat()
                                                    if (mediascopeHeartbeatEvent != null) {
                                                        startMediascopeHeartbeat()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    override fun onFailure(call: Call, e: IOException) {
                                        AndroidSchedulers.mainThread().scheduleDirect {
                                            if (configCall === newConfigCall) {
                                                // Tracking is cleared so that pause and resume are
                                                // ignored unless predefined parameters set it again.
                                                trackingContentId = null
                                                startPredefinedMediascopeHeartbeat(contentId)
                                            }
                                        }
                                    }
                                })
                        return
                    }

                    startPredefinedMediascopeHeartbeat(contentId)
                    return
                }

        startPredefinedMediascopeHeartbeat(contentId)
    }

    /**
     * Polls ftsProvider right away and then every 500 ms, stopping at the first non-null fts or
     * after 10 seconds; the action runs on the main thread only if fts exists at completion, so a
     * timeout drops it silently. A new call disposes the previous wait and its action.
     */
    private fun waitFts(action: () -> Unit) {
        waitFtsSubs?.dispose()

        waitFtsSubs = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil { ftsProvider?.fts != null }
                .observeOn(Schedulers.io())
                .take(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                }, {
                    if (ftsProvider?.fts != null) {
                        action()
                    }
                })
    }

    /**
     * Runs only when the config supplied a heartbeat URL. The first tick comes one full period
     * after start, with no tick at time zero.
     */
    private fun startHeartbeat() {
        heartbeatSubs?.dispose()
        // A local copy fixes the period for this timer even if a later config changes the field.
        val heartbeatPeriod = heartbeatPeriod
        if (heartbeatEvent != null) {

            heartbeatSubs = Observable.interval(heartbeatPeriod.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // получение полного значения простоя до текущего момента heartbeat-события
                        val now = System.currentTimeMillis()
                        // Idle time is the total stored so far, plus the still-running pause when
                        // paused. Example: period 30 s with 12.4 s paused gives 12, so the event
                        // reports 18 watched seconds.
                        val additionalPauseTimeMs: Long =
                                if (isPaused)
                                    totalHeartbeatPauseTimeMs + (now - pauseCountdownTimestamp!!)
                                else
                                    totalHeartbeatPauseTimeMs
                        // Restarting the pause count at the tick keeps an ongoing pause from being
                        // counted again at the next tick.
                        if (isPaused) {
                            pauseCountdownTimestamp = now
                        }
                        totalHeartbeatPauseTimeMs = 0
                        lastHeartbeatTimestamp = now

                        val additionalPauseTimeSec = (additionalPauseTimeMs/1000f).roundToInt()
                        heartbeatEvent?.launch(heartbeatPeriod - additionalPauseTimeSec)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {})
        }
    }

    /**
     * Starts a Mediascope-only heartbeat from the first bigTvCountersParams entry for the content;
     * with no match nothing is tracked.
     */
    private fun startPredefinedMediascopeHeartbeat(contentId: String?) {
        MetadataManager.get().bigTvCountersParams
                ?.firstOrNull { it.contentId == contentId }
                ?.run {
                    trackingContentId = contentId

                    // The event is created only after fts appears, so nothing is sent if fts never
                    // arrives within the wait.
                    waitFts {
                        mediascopeHeartbeatEvent = MediascopeEvent(
                                MEDIA_SCOPE_URL,
                                this)

                        startMediascopeHeartbeat()
                    }
                }
    }

    private fun startMediascopeHeartbeat() {
        mediascopeHeartbeatSubs?.dispose()

        // Unlike the ValvoroTV heartbeat, this one fires at once and then every 30 seconds
        // regardless of the config period, including while paused.
        mediascopeHeartbeatSubs = Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    mediascopeHeartbeatEvent?.launch()
                }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }

    private fun stopHeartbeat() {
        heartbeatSubs?.dispose()
        mediascopeHeartbeatSubs?.dispose()
    }

    /**
     * Any missing node or parse error is caught and logged. Because the period is read first, a
     * failure there leaves every event null.
     */
    fun parseConfigResponse(response: String) {
        try {
            // A missing "result" makes the following index run on null and throw, which the catch
            // handles.
            val tracking = JsonObjectMapper.getMapper().readTree(response)["result"]["tracking"]
            heartbeatPeriod = tracking["heartbeat_period_sec"].intValue()

            // Without an events node the period still updates but all events stay as onNewContent
            // left them, which is null.
            val events = tracking["events"] ?: return
            firstPlayEvent = parseEvent(events, "first_play_or_ad")?.let {
                ValvoroTvEvent(it)
            }
            contentEndEvent = parseEvent(events, "content_end")?.let {
                ValvoroTvEvent(it)
            }
            pauseEndEvent = parseEvent(events, "pause_end")?.let {
                ValvoroTvEvent(it)
            }
            heartbeatEvent = parseEvent(events, "heartbeat")?.let {
                ValvoroTvEvent(it)
            }
            // Built without parameters, so the param placeholders become empty strings if that URL
            // contains them.
            mediascopeHeartbeatEvent = parseEvent(events, "heartbeat_tns")?.let {
                MediascopeEvent(it)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Takes only the first array element and returns null when the key is absent, the node is not
     * an array, or the element is not text.
     */
    private fun parseEvent(events: JsonNode, eventName: String): String? {
        return events[eventName]?.get(0)?.textValue()
    }

    inner class ValvoroTvEvent(private val trackingUrl: String) {
        /**
         * contentSec fills {{CONTENT_SEC}} and stays empty for events launched without it.
         * Requests are sent without waiting, responses are closed, and failures are ignored.
         */
        fun launch(contentSec: Int? = null) {
            (ftsProvider?.fts)?.let { fts ->
                val url = buildUrl(contentSec, fts)

                Timber.d("ValvoroTV event: $url")

                val request = Request.Builder().url(url).build()
                BmpRestClient.getOkHttpClient().newCall(request)
                        .enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                            }

                            override fun onResponse(call: Call, response: Response) {
                                response.close()
                            }
                        })
            }
        }

        /**
         * Each call stamps the current time and fts, so the same template yields a different URL
         * each time it is launched.
         */
        private fun buildUrl(contentSec: Int?, fts: Long): String {
            return trackingUrl
                    .replace("{{SID}}", sessionId)
                    .replace("{{UID}}", deviceId)
                    .replace("{{MODE}}", if (isLive) "live" else "pvr")
                    .replace("{{DRM}}", "1")
                    .replace("{{BITRATE}}", bitrate?.div(1000)?.toString() ?: "")
                    .replace("{{EVENT_TS}}", (DateTime.now().millis / 1000).toString())
                    .replace("{{CLIENT_TIME_ZONE_OFFSET}}", (DateTimeZone.getDefault()
                            .getOffset(DateTime.now().millis) / 1000).toString())
                    .replace("{{DEVICE_TYPE}}", deviceType)
                    .replace("{{DEVICE_VENDOR}}", android.os.Build.MANUFACTURER)
                    .replace("{{DEVICE_MODEL}}", android.os.Build.MODEL)
                    .replace("{{USER_OS_NAME}}", "Android")
                    .replace("{{USER_OS_VER_MAJOR}}", Build.VERSION.RELEASE.substringBefore("."))
                    .replace("{{USER_OS_VER_MINOR}}", Build.VERSION.RELEASE.substringAfter(".", "0"))
                    .replace("{{STREAM_TS}}", fts.toString())
                    .replace("{{APPLICATION_ID}}", applicationId)
                    .replace("{{CONTENT_SEC}}", contentSec?.toString() ?: "")
        }
    }

    companion object {
        private const val MEDIA_SCOPE_URL = "https://www.tns-counter.ru/V13a**catid:{{cat_id}}:vcid:{{vc_id}}:vcver:{{vc_ver}}:fts:{{TNS_FTS}}:vts:{{TNS_VTS}}:evtp:{{ev_tp}}:dvtp:{{TNS_DVTP}}:adid:{{TNS_DVID}}:advid:{{TNS_ADVID}}:app:{{TNS_APP}}**{{acc_name}}/ru/UTF-8/tmsec={{tm_sec}}/"
    }

    /**
     * trackingParams is null for config-based events, which leaves the category, content and
     * account placeholders empty.
     */
    inner class MediascopeEvent(
            private val trackingUrl: String,
            private val trackingParams: BigTvCounterParams? = null) {

        /**
         * Holds the latest request so that a new launch cancels one still in flight.
         */
        private var call: Call? = null

        fun launch() {
            (ftsProvider?.fts)?.let { fts ->
                val url = buildUrl(fts)

                Timber.d("Mediascope heartbeat: $url")

                call?.cancel()
                val call = BmpRestClient.getOkHttpClient().newCall(Request.Builder().url(url).build())
                this.call = call
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }
                })
            }
        }

        /**
         * The advertising id is read at build time, so it appears only after the init lookup has
         * finished.
         */
        private fun buildUrl(fts: Long): String {
            return trackingUrl
                    .replace("{{cat_id}}", trackingParams?.catId?.toString() ?: "")
                    .replace("{{vc_id}}", trackingParams?.vcId?.toString() ?: "")
                    .replace("{{vc_ver}}", trackingParams?.vcVersion?.toString() ?: "")
                    .replace("{{ev_tp}}", (if (isLive) 1 else 2).toString())
                    .replace("{{acc_name}}", trackingParams?.accountName ?: "")
                    .replace("{{tm_sec}}", trackingParams?.tmsecName ?: "")
                    .replace("{{TNS_FTS}}", fts.toString())
                    .replace("{{TNS_VTS}}", (DateTime.now().millis / 1000).toString())
                    .replace("{{TNS_DVTP}}", "3")
                    .replace("{{TNS_ADVID}}", advertisingId ?: "")
                    .replace("{{TNS_DVID}}", deviceId)
                    .replace("{{TNS_APP}}", applicationId)
        }
    }
}
