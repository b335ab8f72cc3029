/*
 * Turns tracking URLs containing mustache placeholders into URLs ready to send. A single EnumMap
 * holds device and stream values; it is seeded at construction and updated by the setters as
 * playback changes. createValidUrl refreshes the values that change per request, then replaces
 * placeholders from that map, from the caller's timer values and from its request values, each
 * encoded with Uri.encode, and finally fills random placeholders and strips unknown ones. Each
 * timer value placed into a URL makes the resolver clear that counter.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program.Companion.emptyProgram
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.advId
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.applicationID
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.currentUserTime
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.deviceModel
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.deviceType
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.deviceVendor
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.eventType
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.osVersionMajor
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.osVersionMinor
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.randomU32Int
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.sId
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.sdkVersion
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.timeZoneOffset
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.tnsDeviceType
import ru.welsavia.channelone.tv1player.url.Mustache.Companion.userId
import ru.welsavia.channelone.tv1player.url.Mustache.UNKNOWN_MUSTACHE
import ru.welsavia.channelone.tv1player.util.Loggi

class TrackingMustacheResolver(private val timeCountsResolver: TimeCountsResolver) {
    /**
     * When null, program ids come from emptyProgram() instead of the EPG.
     */
    var epgProvider: EpgProvider? = null

    /**
     * All platform/stream/drm/device dependent mustaches
     * */
    private val deviceDependentlyMustaches = initDeviceDependentlyMustaches()

    /**
     * Treats UNKNOWN_MUSTACHE's key as a regular expression and deletes every match, unlike the
     * other replacements, which are literal and ignore case.
     */
    private fun initUnknownOrNoDataMustaches(url: String): String {
        return url.replace(Regex(UNKNOWN_MUSTACHE.mustacheKey), "")
    }

    /**
     * Values are read once here; STREAM_TS starts as the current user time, PIP and subtitles
     * start at 0, and keys such as BITRATE, DRM_SYSTEM_NAME or CDN are absent until their setters
     * run, so this map does not replace their placeholders before then.
     */
    private fun initDeviceDependentlyMustaches(): MutableMap<Mustache, String> {
        val map: MutableMap<Mustache, String> = EnumMap(Mustache::class.java)
        map[Mustache.USER_OS_NAME] = "Android"
        map[Mustache.SDK_VERSION] = sdkVersion
        map[Mustache.USER_OS_VER_MAJOR] = osVersionMajor
        map[Mustache.USER_OS_VER_MINOR] = osVersionMinor
        map[Mustache.DEVICE_VENDOR] = deviceVendor
        map[Mustache.DEVICE_MODEL] = deviceModel
        map[Mustache.CLIENT_TIME_ZONE_OFFSET] = timeZoneOffset
        map[Mustache.SID] = sId
        map[Mustache.UID] = userId
        map[Mustache.APPLICATION_ID] = applicationID
        map[Mustache.TNS_DEVICE_TYPE] = tnsDeviceType
        map[Mustache.DEVICE_TYPE] = deviceType
        map[Mustache.EVENT_TYPE] = eventType
        map[Mustache.WAS_BLACKOUTED] = StreamType.MAIN_VIDEO.value
        map[Mustache.PIP] = "0"
        map[Mustache.IS_SUBTITLES_ENABLED] = "0"
        map[Mustache.STREAM_TS] = currentUserTime

        return map
    }

    /**
     * Generates url with replaced mustaches
     *
     * @param mustacheContainer container with mustaches to be replaced in url
     * includes all dynamic and counted (time) data for request in timeCounterMustaches map
     * @param urlWithMustaches url, which contains mustaches
     *
     */
    @Synchronized
    fun createValidUrl(
        mustacheContainer: MustacheContainer,
        urlWithMustaches: String
    ): String {
        var completedUrl = urlWithMustaches
        // Runs first so EVENT_TS, the random number and program ids are fresh before substitution.
        initCurrentRequestMustaches()

        // Order matters: once a source replaces a placeholder it is gone, so for a key present in
        // several sources the device map wins over timer values, and timer values win over request
        // values.
        for ((key, value) in deviceDependentlyMustaches) {
            completedUrl = completedUrl.replace(
                key.mustacheKey,
                Uri.encode(value),
                ignoreCase = true
            )
        }
        // The contains check clears only timers the URL actually uses; a null timer map skips this
        // step.
        mustacheContainer.timeCounterMustaches?.forEach { (key, value) ->
            if (completedUrl.contains(key.mustacheKey, ignoreCase = true)) {
                completedUrl =
                    completedUrl.replace(key.mustacheKey, Uri.encode(value), ignoreCase = true)
                timeCountsResolver.clearTimer(key)
            }
        }
        for ((key, value) in mustacheContainer.mustachesForRequest) {
            completedUrl = completedUrl.replace(
                key.mustacheKey,
                Uri.encode(value),
                ignoreCase = true
            )
        }

        // Random mustaches are filled first, then whatever still matches the unknown pattern is
        // removed.
        completedUrl = initUnknownOrNoDataMustaches(
            Mustache.replaceUniRandomMustaches(completedUrl)
        )
        return completedUrl
    }

    /**
     * Store the stream live timestamp
     */
    fun setTimestampMustache(timestamp: String) {
        // Overwrites the seeded time; a value that does not parse as a number is logged and
        // treated as 0, which skips the program ids.
        deviceDependentlyMustaches[Mustache.STREAM_TS] = timestamp
    }

    fun setBitrate(bitrate: Int) {
        deviceDependentlyMustaches[Mustache.BITRATE] = bitrate.toString()
    }

    fun setDrmSystem(system: String) {
        deviceDependentlyMustaches[Mustache.DRM_SYSTEM_NAME] = system
    }

    /**
     * Registers real stream type when blackout start event
     */
    fun setWasBlackoutedMustache(streamType: StreamType) {
        deviceDependentlyMustaches[Mustache.WAS_BLACKOUTED] = streamType.value
    }

    fun setStreamFormat(streamFormat: String) {
        deviceDependentlyMustaches[Mustache.STREAM_FORMAT] = streamFormat
    }

    fun setCdnDomain(cdnDomain: String) {
        deviceDependentlyMustaches[Mustache.CDN] = cdnDomain
    }

    fun setStreamPath(path: String) {
        deviceDependentlyMustaches[Mustache.STREAM_PATH] = path
    }

    fun setSdkConfigUrl(sdkConfigUrl: String) {
        deviceDependentlyMustaches[Mustache.SDK_CONFIG_URL] = sdkConfigUrl
    }

    /**
     * Stored as the strings 1 or 0, matching the seeded default.
     */
    fun setPipAttribute(isPip: Boolean) {
        if (isPip) deviceDependentlyMustaches[Mustache.PIP] = "1"
        else deviceDependentlyMustaches[Mustache.PIP] = "0"
    }

    fun setSubtitlesAttribute(isSubtitlesEnabled: Boolean) {
        if (isSubtitlesEnabled) deviceDependentlyMustaches[Mustache.IS_SUBTITLES_ENABLED] = "1"
        else deviceDependentlyMustaches[Mustache.IS_SUBTITLES_ENABLED] = "0"
    }

    /**
     * Called on each URL build: EVENT_TS and the random number change every time, while ADV_ID is
     * fetched only while absent, with null stored as an empty string so it is not fetched again.
     */
    fun initCurrentRequestMustaches() {
        deviceDependentlyMustaches[Mustache.EVENT_TS] = currentUserTime

        val advIdMustache = deviceDependentlyMustaches[Mustache.ADV_ID]
        if (advIdMustache == null) {
            deviceDependentlyMustaches[Mustache.ADV_ID] = advId ?: ""
        }
        deviceDependentlyMustaches[Mustache.INSTANT_RAND_U32INT] = randomU32Int.toString()

        initProgramMustaches()
    }

    /**
     * Program ids are filled only when STREAM_TS parses to a nonzero number; for example "abc"
     * logs a warning and returns, leaving the earlier ids in place, or absent if never set.
     */
    private fun initProgramMustaches() {
        val streamTimestamp = try {
            deviceDependentlyMustaches[Mustache.STREAM_TS]?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            Loggi.w("Timestamp parsing error")
            0L
        }
        if (streamTimestamp == 0L) return

        // Without a provider or a current program, emptyProgram() supplies the ids.
        val program = epgProvider?.getCurrentProgram() ?: emptyProgram()

        deviceDependentlyMustaches[Mustache.PROJECT_ID] = program.projectId
        deviceDependentlyMustaches[Mustache.SEASON_ID] = program.seasonId
        deviceDependentlyMustaches[Mustache.PROGRAMME_ID] = program.programId
        deviceDependentlyMustaches[Mustache.EPG_ID] = program.epgId
    }
}
