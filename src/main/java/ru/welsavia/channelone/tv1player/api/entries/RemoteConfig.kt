/*
 * Holds the player's remote configuration as read from JSON by Gson, with each field bound to the
 * key in its SerializedName annotation. Nothing in the class writes the fields, so they keep
 * whatever the parser set, and any key missing from the JSON stays null. Typed getters turn these
 * raw values into usable ones by applying defaults and converting seconds to milliseconds.
 * getSourceOrder turns the string list into VideoType values, and getOrbits turns the API models
 * into Orbit objects through OrbitMapper. equals, hashCode and toString work on the raw fields,
 * not on the converted getter results.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.mappers.OrbitMapper
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * Gson fills the fields by reflection, so every field starts as null and stays null when its key
 * is missing. Getters without a fallback can therefore return null.
 */
class RemoteConfig {

    @SerializedName("timezone_api_url")
    var timeZoneApiUrl: String? = null
        private set

    /**
     * Kept private and read only by isActual, equals, hashCode and toString. It acts as a version
     * check on the received JSON, not as a setting.
     */
    @SerializedName("api_version")
    private var version: String? = null

    @SerializedName("player_title")
    var title: String? = null
        private set

    @SerializedName("streams_api_url")
    var apiUrl: String? = null
        private set

    @SerializedName("streams_api_v2_url")
    var apiV2Url: String? = null
        private set

    // список url для получения потоков
    @SerializedName("streams_api_urls")
    var apiUrls: List<String>? = null
        private set

    @SerializedName("ads_api_url")
    var apiAdUrl: String? = null
        private set

    // список url для получения рекламы
    @SerializedName("ads_api_urls")
    var apiAdUrls: List<String>? = null
        private set

    @SerializedName("hls_session_url")
    var hlsSessionUrl: String? = null
        private set

    // список url для получения метаданных хлс стрима
    @SerializedName("hls_session_urls")
    var hlsSessionUrls: List<String>? = null
        private set

    // задержка паузного ролика
    // значение приходит с сервера (по умолчанию оно равно нулю)
    @SerializedName("pauseroll_delay_sec")
    private var pauseRollDelaySec: Int? = null

    @SerializedName("drm_license_server_url")
    var apiSecureUrl: String? = null
        private set

    /**
     * Raw value that may be null. Callers read it through isUsingAdInjections, which treats a
     * missing key as false.
     */
    @SerializedName("enable_ad_injections")
    private var _usingAdInjections: Boolean? = null

    @SerializedName("ad_injections_url")
    var adInjectionScheduleUrl: String? = null
        private set

    @SerializedName("ad_injections_urls")
    var adInjectionScheduleUrls: List<String>? = null
        private set

    /**
     * The element type is declared non-null, but Gson can still place null entries here when the
     * JSON array holds nulls. getOrbits filters them out before mapping.
     */
    @SerializedName("orbits")
    private var _orbits: List<OrbitApiModel>? = null

    // период обновления Ad Injection расписания
    @SerializedName("ad_injections_refresh_sec")
    private var _scheduleRefreshPeriodSec: Int? = null

    /**
     * Value in seconds. connectTimeout returns it in milliseconds, or 0 when the key is missing.
     */
    @SerializedName("connect_timeout_sec")
    private var _connectTimeoutSec: Int? = null

    /**
     * Value in seconds. readTimeout returns it in milliseconds, or 0 when the key is missing.
     */
    @SerializedName("read_timeout_sec")
    private var _readTimeoutSec: Int? = null

    @SerializedName("ad_send_cookies")
    private var _adSendCookies: Boolean? = null

    // Постоянная часть для запроса к Adfox API
    @SerializedName("adfox_getid_url")
    var adfoxGetIdUrl: String? = null
        private set

    @SerializedName("net_useragent")
    var userAgent: String? = null
        private set

    @SerializedName("tracking")
    var tracking: Tracking? = null
        private set

    /**
     * Raw strings as the server sends them. getSourceOrder matches each one against VideoType
     * names, ignoring case.
     */
    @SerializedName("src_order")
    private var _configSourceOrder: List<String>? = null

    // сколько раз пытаться проиграть одну и ту же ссылку (дефолтное значение = 1)
    @SerializedName("one_url_play_tries")
    private var _oneUrlPlayTries: Int? = null

    @SerializedName("restrictions_api_url")
    private var _restrictionsApiUrl: String? = null

    @SerializedName("restrictions_api_urls")
    private var _restrictionsApiUrls: List<String>? = null

    @SerializedName("restrictions_replacement_url")
    private var _restrictionsReplacementUrl: String? = null

    /**
     * Value in seconds. restrictionsRefreshPeriod defaults to 60000 ms when the key is missing.
     */
    @SerializedName("restrictions_period_sec")
    private var _restrictionsRefreshPeriodSec: Int? = null

    @SerializedName("whoami_urls")
    var proxyTypeIpList: List<String>? = null
        private set

    /**
     * The four buffer fields are seconds in the JSON. Their getters multiply by 1000 and stay null
     * when the key is missing, with no default.
     */
    @SerializedName("min_buffer_sec")
    private var _minBufferSec: Int? = null

    @SerializedName("max_buffer_sec")
    private var _maxBufferSec: Int? = null

    @SerializedName("buffer_for_playback_sec")
    private var _maxBufferForPlayback: Int? = null

    @SerializedName("buffer_for_playback_after_rebuffer_sec")
    private var _bufferForPlaybackAfterRebuffer: Int? = null


    @SerializedName("epg_api_url")
    private var _epgUrl: String? = null

    @SerializedName("enable_tns_heartbeat_during_ads")
    private var _enableTnsHeartbeatDuringAds: Boolean? = null

    @SerializedName("timezone")
    var defaultTimezone: String? = null
        private set

    @SerializedName("midroll_on_start_timeout_sec")
    private var _midRollOnStartTimeoutSec: Int? = null

    @SerializedName("caf_sender")
    var cafSender: CafSender? = null
        private set

    @SerializedName("ad_positions")
    var adPositionsEntry: List<AdPositionEntry>? = null
        private set

    @SerializedName("teleport_config")
    var teleportConfigEntry: TeleportConfigEntry? = null
        private set

    @SerializedName("isMidrollSkipDisabled")
    private var _isMidrollSkipDisabled: Boolean? = null

    @SerializedName("midroll_slot_duration_behaviour")
    var midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour? = null
        private set

    @SerializedName("error_if_no_first_play_or_ad_after_msec")
    private var _errorIfNoFirstPlayOrAdAfterMsec: Int? = null

    /**
     * With pauseroll_delay_sec = 5 this returns 5000. When the key is missing, it?.times gives
     * null and the elvis operator returns 0.
     */
    fun getPauseRollDelay() = pauseRollDelaySec.let { it?.times(1000) ?: 0 }

    /**
     * Unlike the other timing getters, this one keeps the value in seconds and is not multiplied.
     * A missing key gives 30.
     */
    val midRollOnStartTimeoutSec: Int get() = _midRollOnStartTimeoutSec ?: 30

    /**
     * Result in milliseconds: 300 gives 300000. The multiply uses Int, so any value above 2147483
     * seconds overflows.
     */
    val scheduleRefreshPeriod: Int get() = _scheduleRefreshPeriodSec?.let { it * 1000 } ?: 0

    val readTimeout: Int get() = _readTimeoutSec?.let { it * 1000 } ?: 0

    val connectTimeout: Int get() = _connectTimeoutSec?.let { it * 1000 } ?: 0

    val isAdSendCookies: Boolean get() = _adSendCookies ?: false

    val isUsingAdInjections: Boolean get() = _usingAdInjections ?: false

    /**
     * A missing key gives 1, so each URL is played once unless the server asks for more tries.
     */
    val maxTriesForOneUrl: Int get() = _oneUrlPlayTries ?: 1

    /**
     * Calls getSourceOrder on every read, so each access builds and returns a new list.
     */
    val srcOrder: List<VideoType>
        get() = getSourceOrder()

    /**
     * Never null. A missing key gives an empty string instead.
     */
    val restrictionsApiUrl: String get() = _restrictionsApiUrl ?: ""

    /**
     * Never null. A missing key gives an empty list.
     */
    val restrictionsApiUrls: List<String> get() = _restrictionsApiUrls ?: emptyList()

    val restrictionsReplacementUrl: String get() = _restrictionsReplacementUrl ?: ""

    /**
     * Multiplies by 1000L so the math is done in Long and large second counts do not overflow Int.
     * For example, 30 gives 30000, and a missing key gives 60000.
     */
    val restrictionsRefreshPeriod: Long get() = _restrictionsRefreshPeriodSec?.let { it * 1000L } ?: 60_000L

    /**
     * Despite the Sec suffix, the result is in milliseconds: 4 gives 4000. A missing key gives
     * null.
     */
    val minBufferSec: Int? get() = _minBufferSec?.let { it * 1000 }

    val maxBufferSec: Int? get() = _maxBufferSec?.let { it * 1000 }

    /**
     * Reads _maxBufferForPlayback, which comes from the buffer_for_playback_sec key, and converts
     * it to milliseconds.
     */
    val bufferForPlayback: Int? get() = _maxBufferForPlayback?.let { 1000 * it }

    val bufferForPlaybackAfterRebuffer: Int? get() = _bufferForPlaybackAfterRebuffer?.let { 1000 * it }

    val isEnableTnsHeartbeatDuringAds: Boolean get() = _enableTnsHeartbeatDuringAds ?: false

    val epgUrl: String get() = _epgUrl ?: ""

    val isMidrollSkipDisabled: Boolean get() = _isMidrollSkipDisabled ?: false

    /**
     * True only when api_version starts with "1.". For example, "1.3" gives true, while "2.0", "1"
     * or a missing version give false.
     */
    fun isActual(): Boolean {
        return version?.startsWith("1.") ?: false
    }

    /**
     * A missing or empty src_order gives the default order. Otherwise each entry is compared with
     * the enum names, ignoring case. Entries that do not match become UNKNOWN in the same position
     * rather than being dropped. So the result always has as many items as the input and keeps
     * duplicates: ["hls", "Mpd", "dash"] gives [HLS, MPD, UNKNOWN].
     */
    fun getSourceOrder(): List<VideoType> {
        val sourceOrderEntry = _configSourceOrder
        return if (sourceOrderEntry == null || sourceOrderEntry.isEmpty()) {
            getDefaultSourceOrder()
        } else {
            sourceOrderEntry.map {
                // The comparisons test full-name equality, not prefixes, so "mpd" cannot match
                // MPDP and the order of these branches does not change the result.
                if (it.equals(VideoType.MPDP.name, true)) {
                    VideoType.MPDP
                } else if (it.equals(VideoType.MPD.name, true)) {
                    VideoType.MPD
                } else if (it.equals(VideoType.HLS.name, true)) {
                    VideoType.HLS
                } else {
                    VideoType.UNKNOWN
                }
            }
        }
    }

    /**
     * Builds a new list on each call. getSourceOrder also uses it as the fallback.
     */
    fun getDefaultSourceOrder(): List<VideoType> =
        listOf(VideoType.MPDP, VideoType.MPD, VideoType.HLS)

    /**
     * Removes null entries before OrbitMapper.map sees them. When the key is missing the method
     * returns an empty ArrayList, so it never returns null.
     */
    fun getOrbits(): List<Orbit> {
        return _orbits?.filterNotNull()?.map { OrbitMapper.map(it) } ?: arrayListOf()
    }

    /**
     * Multiplies the stored number by 1000 and returns null when the key is missing. The result is
     * not replaced with a default.
     */
    fun getErrorIfNoFirstPlayOrAdAfterMsec(): Int? {
        return _errorIfNoFirstPlayOrAdAfterMsec?.let { 1000 * it }
    }

    /**
     * Compares the raw fields, not the getter results. So a config without one_url_play_tries is
     * not equal to one that sends 1, even though maxTriesForOneUrl returns 1 for both. Nested
     * values such as tracking, cafSender and the entry lists compare through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteConfig) return false
        if (timeZoneApiUrl != other.timeZoneApiUrl) return false
        if (version != other.version) return false
        if (title != other.title) return false
        if (apiUrl != other.apiUrl) return false
        if (apiV2Url != other.apiV2Url) return false
        if (apiUrls != other.apiUrls) return false
        if (apiAdUrl != other.apiAdUrl) return false
        if (apiAdUrls != other.apiAdUrls) return false
        if (hlsSessionUrl != other.hlsSessionUrl) return false
        if (hlsSessionUrls != other.hlsSessionUrls) return false
        if (pauseRollDelaySec != other.pauseRollDelaySec) return false
        if (apiSecureUrl != other.apiSecureUrl) return false
        if (_usingAdInjections != other._usingAdInjections) return false
        if (adInjectionScheduleUrl != other.adInjectionScheduleUrl) return false
        if (adInjectionScheduleUrls != other.adInjectionScheduleUrls) return false
        if (_orbits != other._orbits) return false
        if (_scheduleRefreshPeriodSec != other._scheduleRefreshPeriodSec) return false
        if (_connectTimeoutSec != other._connectTimeoutSec) return false
        if (_readTimeoutSec != other._readTimeoutSec) return false
        if (_adSendCookies != other._adSendCookies) return false
        if (adfoxGetIdUrl != other.adfoxGetIdUrl) return false
        if (userAgent != other.userAgent) return false
        if (tracking != other.tracking) return false
        if (_configSourceOrder != other._configSourceOrder) return false
        if (_oneUrlPlayTries != other._oneUrlPlayTries) return false
        if (_restrictionsApiUrl != other._restrictionsApiUrl) return false
        if (_restrictionsApiUrls != other._restrictionsApiUrls) return false
        if (_restrictionsReplacementUrl != other._restrictionsReplacementUrl) return false
        if (_restrictionsRefreshPeriodSec != other._restrictionsRefreshPeriodSec) return false
        if (proxyTypeIpList != other.proxyTypeIpList) return false
        if (_minBufferSec != other._minBufferSec) return false
        if (_maxBufferSec != other._maxBufferSec) return false
        if (_maxBufferForPlayback != other._maxBufferForPlayback) return false
        if (_bufferForPlaybackAfterRebuffer != other._bufferForPlaybackAfterRebuffer) return false
        if (_epgUrl != other._epgUrl) return false
        if (_enableTnsHeartbeatDuringAds != other._enableTnsHeartbeatDuringAds) return false
        if (defaultTimezone != other.defaultTimezone) return false
        if (_midRollOnStartTimeoutSec != other._midRollOnStartTimeoutSec) return false
        if (cafSender != other.cafSender) return false
        if (adPositionsEntry != other.adPositionsEntry) return false
        if (teleportConfigEntry != other.teleportConfigEntry) return false
        if (_isMidrollSkipDisabled != other._isMidrollSkipDisabled) return false
        if (midrollSlotDurationBehaviour != other.midrollSlotDurationBehaviour) return false
        if (_errorIfNoFirstPlayOrAdAfterMsec != other._errorIfNoFirstPlayOrAdAfterMsec) return false

        return true
    }

    /**
     * Combines the same fields in the same order as equals, using multiplier 31 and 0 for null.
     * This keeps equal configs at equal hash codes. Any field added to equals must be added here
     * too.
     */
    override fun hashCode(): Int {
        var result = timeZoneApiUrl?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (apiUrl?.hashCode() ?: 0)
        result = 31 * result + (apiV2Url?.hashCode() ?: 0)
        result = 31 * result + (apiUrls?.hashCode() ?: 0)
        result = 31 * result + (apiAdUrl?.hashCode() ?: 0)
        result = 31 * result + (apiAdUrls?.hashCode() ?: 0)
        result = 31 * result + (hlsSessionUrl?.hashCode() ?: 0)
        result = 31 * result + (hlsSessionUrls?.hashCode() ?: 0)
        result = 31 * result + (pauseRollDelaySec?.hashCode() ?: 0)
        result = 31 * result + (apiSecureUrl?.hashCode() ?: 0)
        result = 31 * result + (_usingAdInjections?.hashCode() ?: 0)
        result = 31 * result + (adInjectionScheduleUrl?.hashCode() ?: 0)
        result = 31 * result + (adInjectionScheduleUrls?.hashCode() ?: 0)
        result = 31 * result + (_orbits?.hashCode() ?: 0)
        result = 31 * result + (_scheduleRefreshPeriodSec?.hashCode() ?: 0)
        result = 31 * result + (_connectTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_readTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_adSendCookies?.hashCode() ?: 0)
        result = 31 * result + (adfoxGetIdUrl?.hashCode() ?: 0)
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (tracking?.hashCode() ?: 0)
        result = 31 * result + (_configSourceOrder?.hashCode() ?: 0)
        result = 31 * result + (_oneUrlPlayTries?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsApiUrl?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsApiUrls?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsReplacementUrl?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsRefreshPeriodSec?.hashCode() ?: 0)
        result = 31 * result + (proxyTypeIpList?.hashCode() ?: 0)
        result = 31 * result + (_minBufferSec?.hashCode() ?: 0)
        result = 31 * result + (_maxBufferSec?.hashCode() ?: 0)
        result = 31 * result + (_maxBufferForPlayback?.hashCode() ?: 0)
        result = 31 * result + (_bufferForPlaybackAfterRebuffer?.hashCode() ?: 0)
        result = 31 * result + (_epgUrl?.hashCode() ?: 0)
        result = 31 * result + (_enableTnsHeartbeatDuringAds?.hashCode() ?: 0)
        result = 31 * result + (defaultTimezone?.hashCode() ?: 0)
        result = 31 * result + (_midRollOnStartTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (cafSender?.hashCode() ?: 0)
        result = 31 * result + (adPositionsEntry?.hashCode() ?: 0)
        result = 31 * result + (teleportConfigEntry?.hashCode() ?: 0)
        result = 31 * result + (_isMidrollSkipDisabled?.hashCode() ?: 0)
        result = 31 * result + (midrollSlotDurationBehaviour?.hashCode() ?: 0)
        result = 31 * result + (_errorIfNoFirstPlayOrAdAfterMsec?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints the raw fields, including the private ones, and shows missing keys as null. Nested
     * objects use their own toString.
     */
    override fun toString(): String {
        return "RemoteConfig(timeZoneApiUrl=$timeZoneApiUrl, version=$version, title=$title, apiUrl=$apiUrl, apiV2Url=$apiV2Url, apiUrls=$apiUrls, apiAdUrl=$apiAdUrl, apiAdUrls=$apiAdUrls, hlsSessionUrl=$hlsSessionUrl, hlsSessionUrls=$hlsSessionUrls, pauseRollDelaySec=$pauseRollDelaySec, apiSecureUrl=$apiSecureUrl, _usingAdInjections=$_usingAdInjections, adInjectionScheduleUrl=$adInjectionScheduleUrl, adInjectionScheduleUrls=$adInjectionScheduleUrls, _orbits=$_orbits, _scheduleRefreshPeriodSec=$_scheduleRefreshPeriodSec, _connectTimeoutSec=$_connectTimeoutSec, _readTimeoutSec=$_readTimeoutSec, _adSendCookies=$_adSendCookies, adfoxGetIdUrl=$adfoxGetIdUrl, userAgent=$userAgent, tracking=$tracking, _configSourceOrder=$_configSourceOrder, _oneUrlPlayTries=$_oneUrlPlayTries, _restrictionsApiUrl=$_restrictionsApiUrl, _restrictionsApiUrls=$_restrictionsApiUrls, _restrictionsReplacementUrl=$_restrictionsReplacementUrl, _restrictionsRefreshPeriodSec=$_restrictionsRefreshPeriodSec, proxyTypeIpList=$proxyTypeIpList, _minBufferSec=$_minBufferSec, _maxBufferSec=$_maxBufferSec, _maxBufferForPlayback=$_maxBufferForPlayback, _bufferForPlaybackAfterRebuffer=$_bufferForPlaybackAfterRebuffer, _epgUrl=$_epgUrl, _enableTnsHeartbeatDuringAds=$_enableTnsHeartbeatDuringAds, defaultTimezone=$defaultTimezone, _midRollOnStartTimeoutSec=$_midRollOnStartTimeoutSec, cafSender=$cafSender, adPositionsEntry=$adPositionsEntry, teleportConfigEntry=$teleportConfigEntry, _isMidrollSkipDisabled=$_isMidrollSkipDisabled, midrollSlotDurationBehaviour=$midrollSlotDurationBehaviour, _errorIfNoFirstPlayOrAdAfterMsec=$_errorIfNoFirstPlayOrAdAfterMsec)"
    }
}
