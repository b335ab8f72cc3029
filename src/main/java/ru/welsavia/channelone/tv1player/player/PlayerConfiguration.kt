/*
 * Holds the player's settings as mutable fields with in-code defaults, most of which
 * populateWithRemoteConfig overwrites in one pass from a RemoteConfig, swapping nulls and zeros
 * for fallbacks. configurationState starts IN_PROGRESS and becomes COMPLETE only when a caller
 * invokes setConfigurationComplete or assigns it, since populating does not change it. isTvPlayer
 * is writable only through isTv. Fields the populate pass skips, such as initialBitrate,
 * backgroundColor, customCdnDomain, clientSelectedTimezone and the visibility flags, keep their
 * defaults unless callers set them directly.
 */
package ru.welsavia.channelone.tv1player.player

import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.api.entries.TeleportConfigEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.player.model.VideoType

class PlayerConfiguration {

    enum class ConfigurationState {
        IN_PROGRESS, COMPLETE
    }

    var isPlayingInBackground = false
    var connectTimeout = 0
    var readTimeout = 0
    var pauseRollDelay = 0
    var isUsingAdInjections = false
    var adInjectionScheduleUrls = emptyList<String>()
    var scheduleRefreshPeriod = 0
    var adInjectionScheduleUrl: String? = null
    var midrollOnStartTimeout: Long = 0
    var isTvPlayer = false
        private set
    /**
     * This is a public var, so callers can also assign either state directly; the class imposes no
     * order between populating and completing.
     */
    var configurationState: ConfigurationState =
        ConfigurationState.IN_PROGRESS
    var userAgent: String = "" // SET ONLY WITH REMOTE CONFIG!
    var videoTitle: String? = null
    var apiUrl: String? = null
    var apiV2Url: String? = null
    var apiUrls: List<String> = emptyList()
    var apiAdUrl: String? = null
    var apiAdUrls: List<String> = emptyList()
    var isAdSendCookies = false
    var apiSecureUrl: String = ""
    /**
     * Starts at Int.MAX_VALUE and is not written by populateWithRemoteConfig, so it keeps this
     * value unless assigned elsewhere.
     */
    var initialBitrate = Int.MAX_VALUE
    var tracking: Tracking? = null
    var hlsSessionUrl: String? = null
    var hlsSessionUrls: List<String> = emptyList()
    var teleportConfigEntry: TeleportConfigEntry? = null
    var isPlayAfterInit = true
    var orbits: List<Orbit> = emptyList()
    var adfoxGetIdUrl: String? = null
    var isLogoVisible = true
    var adPositionsEntry: List<AdPositionEntry> = emptyList()
    var midrollSlotDurationBehaviour = MidrollSlotDurationBehaviour.END_SLOT
    var backgroundColor = 0
    var isCloseActivityWhenNegative = true
    var epgUrl = ""
    var isProgressBarVisible = true
    var srcOrder = emptyList<VideoType>()
    var oneUrlMaxTries = 0
    var restrictionsApiUrl = ""
    var restrictionsApiUrls = emptyList<String>()
    var restrictionsReplacementUrl = ""
    var errorIfNoFirstPlayOrAdAfterMsec: Int? = null
    var restrictionsRefreshPeriod = 0L
    var timezoneApiUrl: String? = null
    var customCdnDomain: String? = null
    var proxyTypeIpList = emptyList<String>()
    var defaultTimezone: String? = null
    var clientSelectedTimezone: String? = null
    var resLiveStreamControls: Int = 0
    var minBufferSec: Int = 0
    var maxBufferSec: Int = 0
    var bufferForPlaybackSec: Int = 0
    var bufferAfterRebufferSec: Int = 0
    var isMidrollSkipDisabled = false
    var isEnableTnsHeartbeatDuringAds = false

    companion object {

        /**
         * Just calls the constructor, so each call returns a fresh instance with every field at
         * its default.
         */
        fun createConfiguration() = PlayerConfiguration()
    }

    fun isTv(tvPlayer: Boolean) {
        isTvPlayer = tvPlayer
    }

    fun setConfigurationComplete() {
        configurationState = ConfigurationState.COMPLETE
    }

    /**
     * Assigns most fields without checking them, so a null nullable value in the remote config,
     * such as apiUrl or tracking, clears whatever was there before. List fields fall back to empty
     * lists instead of null. Calling it again overwrites the same fields in the same way.
     */
    fun populateWithRemoteConfig(remoteConfig: RemoteConfig) {
        userAgent = remoteConfig.userAgent ?: ""
        isAdSendCookies = remoteConfig.isAdSendCookies
        adfoxGetIdUrl = remoteConfig.adfoxGetIdUrl
        orbits = remoteConfig.getOrbits()
        videoTitle = remoteConfig.title
        apiUrl = remoteConfig.apiUrl
        apiV2Url = remoteConfig.apiV2Url
        apiUrls = remoteConfig.apiUrls ?: ArrayList()
        apiAdUrl = remoteConfig.apiAdUrl
        apiAdUrls = remoteConfig.apiAdUrls ?: ArrayList()
        adPositionsEntry = remoteConfig.adPositionsEntry ?: emptyList()
        // Replaced only when the remote value is non-null, so a missing value keeps END_SLOT or
        // the value from an earlier call.
        remoteConfig.midrollSlotDurationBehaviour?.let { midrollSlotDurationBehaviour = it }
        teleportConfigEntry = remoteConfig.teleportConfigEntry
        hlsSessionUrl = remoteConfig.hlsSessionUrl
        hlsSessionUrls = remoteConfig.hlsSessionUrls ?: ArrayList()
        apiSecureUrl = remoteConfig.apiSecureUrl ?: ""
        pauseRollDelay = remoteConfig.getPauseRollDelay()
        isUsingAdInjections = remoteConfig.isUsingAdInjections
        // Converts seconds to milliseconds, for example 5 becomes 5000.
        midrollOnStartTimeout = TimeUnit.SECONDS.toMillis(remoteConfig.midRollOnStartTimeoutSec.toLong())
        // With injections off, the three schedule fields are not touched and keep their previous
        // values, which are null, empty and 0 on a new instance.
        if (isUsingAdInjections) {
            adInjectionScheduleUrl = remoteConfig.adInjectionScheduleUrl
            adInjectionScheduleUrls = remoteConfig.adInjectionScheduleUrls ?: ArrayList()
            // Only exactly 0 triggers the 20000 fallback, so 0 gives 20000 and 30000 stays 30000,
            // while a negative value passes through unchanged.
            scheduleRefreshPeriod =
                if (remoteConfig.scheduleRefreshPeriod != 0) remoteConfig.scheduleRefreshPeriod else 20000
        }
        // Same zero-means-default rule as the schedule period: 0 becomes 10000 here and 15000 for
        // readTimeout below.
        connectTimeout = if (remoteConfig.connectTimeout != 0) remoteConfig.connectTimeout else 10000
        readTimeout = if (remoteConfig.readTimeout != 0) remoteConfig.readTimeout else 15000
        tracking = remoteConfig.tracking

        srcOrder = remoteConfig.srcOrder
        oneUrlMaxTries = remoteConfig.maxTriesForOneUrl

        restrictionsApiUrl = remoteConfig.restrictionsApiUrl
        restrictionsApiUrls = remoteConfig.restrictionsApiUrls
        restrictionsReplacementUrl = remoteConfig.restrictionsReplacementUrl
        restrictionsRefreshPeriod = remoteConfig.restrictionsRefreshPeriod
        proxyTypeIpList = remoteConfig.proxyTypeIpList ?: emptyList()

        // A missing buffer value becomes -1, not 0, so code reading these fields can tell an
        // absent value apart from an explicit zero.
        minBufferSec = remoteConfig.minBufferSec ?: -1
        maxBufferSec = remoteConfig.maxBufferSec ?: -1
        bufferForPlaybackSec = remoteConfig.bufferForPlayback ?: -1
        bufferAfterRebufferSec = remoteConfig.bufferForPlaybackAfterRebuffer ?: -1
        isEnableTnsHeartbeatDuringAds = remoteConfig.isEnableTnsHeartbeatDuringAds

        timezoneApiUrl = remoteConfig.timeZoneApiUrl
        defaultTimezone = remoteConfig.defaultTimezone
        epgUrl = remoteConfig.epgUrl
        isMidrollSkipDisabled = remoteConfig.isMidrollSkipDisabled
        errorIfNoFirstPlayOrAdAfterMsec = remoteConfig.getErrorIfNoFirstPlayOrAdAfterMsec()
    }

}
