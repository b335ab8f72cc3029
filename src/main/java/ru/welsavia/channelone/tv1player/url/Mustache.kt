/*
 * Maps each `{{NAME}}` placeholder used in tracking and ad URLs to an enum constant, and its
 * companion getters supply the device, user and time values that fill those placeholders. Every
 * companion property is a getter, so each read computes its value again. `sId`, `sessionId` and
 * `randomU32Int` therefore differ on every access, and `eid3` joins `userId`, `advId` and
 * `deviceMac` as they are at that moment. `replaceUniRandomMustaches` and
 * `replaceRandomMustachesFromParams` fill only `INSTANT_RAND_U32INT_UNI`, with one fresh number
 * from `randomU32Int` for each occurrence.
 */
package ru.welsavia.channelone.tv1player.url

import android.net.Uri
import android.os.Build
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random
import ru.welsavia.channelone.tv1player.BuildConfig
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.util.AdvertisingIdHelper
import ru.welsavia.channelone.tv1player.util.DeviceChecker
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

/**
 * `mustacheKey` is the exact text searched for in templates, and for some constants it differs
 * from the constant name, as with `ADV_ID`, `LPD_ID` and `IS_SUBTITLES_ENABLED`.
 */
enum class Mustache(val mustacheKey: String) {
    USER_OS_NAME("{{USER_OS_NAME}}"),
    CDN("{{CDN}}"),
    CUSTOM_CDN_DOMAIN("{{CDN_DOMAIN}}"),
    AD_SYSTEM("{{AD_SYSTEM}}"),
    SRC_URL("{{SRC_URL}}"),
    PROJECT_ID("{{PROJECT_ID}}"),
    CLIENT_AD_SEC("{{CLIENT_AD_SEC}}"),
    EVENT_NAME("{{EVENT_NAME}}"),
    AD_WRAPPED("{{AD_WRAPPED}}"),
    SID("{{SID}}"),
    CONTENT_SEC("{{CONTENT_SEC}}"),
    BLOCK_POS("{{BLOCK_POS}}"),
    DEVICE_MODEL("{{DEVICE_MODEL}}"),
    AD_CLICK("{{AD_CLICK}}"),
    UID("{{UID}}"),
    USER_OS_VER_MAJOR("{{USER_OS_VER_MAJOR}}"),
    USER_OS_VER_MINOR("{{USER_OS_VER_MINOR}}"),
    DEVICE_VENDOR("{{DEVICE_VENDOR}}"),
    AD_TITLE("{{AD_TITLE}}"),
    SEASON_ID("{{SEASON_ID}}"),
    PROGRAMME_ID("{{PROGRAMME_ID}}"),
    VAST_URL("{{VAST_URL}}"),
    VAST_URL2("{{VAST_URL2}}"),
    CREATIVE_ID("{{CREATIVE_ID}}"),
    ERROR_ID("{{ERROR_ID}}"),
    ERROR_TITLE("{{ERROR_TITLE}}"),
    BUFFERING_SEC("{{BUFFERING_SEC}}"),
    BITRATE("{{BITRATE}}"),
    AD_FINAL("{{AD_FINAL}}"),
    PAUSE_SEC("{{PAUSE_SEC}}"),
    DRM("{{DRM}}"),
    DRM_SYSTEM_NAME("{{DRM_SYSTEM_NAME}}"),
    AD_COUNT("{{AD_COUNT}}"),
    BUFFERING_COUNT("{{BUFFERING_COUNT}}"),
    TNS_DEVICE_TYPE("{{TNS_DEVICE_TYPE}}"),
    DEVICE_TYPE("{{DEVICE_TYPE}}"),
    EVENT_TS("{{EVENT_TS}}"),
    CLIENT_AD_BLOCK_SKIP("{{CLIENT_AD_BLOCK_SKIP}}"),
    SRC_TYPE("{{SRC_TYPE}}"),
    SDK_VERSION("{{SDK_VERSION}}"),
    AD_POSITION("{{AD_POSITION}}"),
    CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC("{{CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC}}"),
    EVENT_TYPE("{{EVENT_TYPE}}"),
    CLIENT_TIME_ZONE_OFFSET("{{CLIENT_TIME_ZONE_OFFSET}}"),
    STREAM_TS("{{STREAM_TS}}"),
    AD_REQUEST_COUNT("{{AD_REQUEST_COUNT}}"),
    APPLICATION_ID("{{APPLICATION_ID}}"),
    CONFIG_CHECKSUM_SHA256("{{CONFIG_CHECKSUM_SHA256}}"),
    STREAM_FORMAT("{{STREAM_FORMAT}}"),
    STREAM_PATH("{{STREAM_PATH}}"),
    ADV_ID("{{AD_VID}}"),
    WAS_BLACKOUTED("{{WAS_BLACKOUTED}}"),
    INSTANT_RAND_U32INT("{{INSTANT_RAND_U32INT}}"),
    ADFOX_EID3("{{ADFOX_EID3}}"),
    BLACKOUT_SEC("{{BLACKOUT_SEC}}"),
    ERROR_ADV("{{ERROR_ADV}}"),
    EPG_ID("{{EPG_ID}}"),
    API_URL("{{API_URL}}"),
    INDIVIDUAL_ERROR_CODE("{{INDIVIDUAL_ERROR_CODE}}"),
    PIP("{{PIP}}"),
    LPD_ID("{{AF_LPDID}}"),
    SESSION_ID("{{SESSION_ID}}"),
    INSTANT_RAND_U32INT_UNI("{{INSTANT_RAND_U32INT_UNI}}"),
    IS_SUBTITLES_ENABLED("{{IS_SUBTITLES_MODE}}"),
    SDK_CONFIG_URL("{{SDK_CONFIG_URL}}"),
    INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC("{{INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC}}"),
    STREAM_OR_AD_INITIAL_BEFFERING_MSEC("{{STREAM_OR_AD_INITIAL_BUFFERING_MSEC}}"),
    CONTRACTOR_PROJECT_ID("{{CONTRACTOR_PROJECT_ID}}"),
    CONTRACTOR_SEASON_ID("{{CONTRACTOR_SEASON_ID}}"),
    CONTRACTOR_CATEGORY_ID("{{CONTRACTOR_CATEGORY_ID}}"),
    CONTRACTOR_EPISODE_ID("{{CONTRACTOR_EPISODE_ID}}"),

    /**
     * Unlike the other constants, this key is a regular expression rather than literal text; the
     * lazy `.*?` makes `{{A}}x{{B}}` match as two separate placeholders instead of one span.
     */
    UNKNOWN_MUSTACHE("\\{\\{.*?\\}\\}");

    companion object {

        val sdkVersion: String get() = Uri.encode(BuildConfig.SDK_VERSION)
        /**
         * For `RELEASE` "12.4.2" the major part is "12" and the minor part is "4.2"; for "10",
         * which has no dot, the major part is "10" and the minor part falls back to "0.0".
         */
        val osVersionMajor: String get() = Uri.encode(Build.VERSION.RELEASE?.substringBefore(".")) ?: ""
        val osVersionMinor: String get() = Uri.encode(Build.VERSION.RELEASE?.substringAfter(".", "0.0")) ?: ""
        /**
         * Vendor and model are returned as reported, without the `Uri.encode` applied to the
         * version fields.
         */
        val deviceVendor: String get() = Build.MANUFACTURER ?: ""
        val deviceModel: String get() = Build.MODEL ?: ""
        /**
         * `rawOffset` leaves out daylight saving, so an offset of three hours gives 10800000 /
         * 1000 = "10800" seconds.
         */
        val timeZoneOffset: String get() = (TimeZone.getDefault().rawOffset / 1000).toString()
        val userId: String get() = TrackerSettings.userId ?: ""
        val sId: String get() = UUID.randomUUID().toString()
        val currentUserTime: String get() = (Calendar.getInstance().timeInMillis / 1000).toString()
        val advId: String? get() = AdvertisingIdHelper.getInstance().advertisingId
        val eventType: String get() = "1"
        val deviceType: String get() = if (DeviceChecker.isTv) "stb" else "mobile"
        val tnsDeviceType: String get() = "3"
        /**
         * Yields the host app's URL-encoded package name; a missing SDK instance or context gives
         * "", and any exception is logged and also gives "".
         */
        val applicationID: String
            get() = try {
                val appId = ValvoroSDK.getInstance()?.applicationContext?.packageName ?: ""
                Uri.encode(appId)
            } catch (e: Exception) {
                Loggi.e("GET_APPLICATION_ID_ERROR: ", e)
                ""
            }

        /**
         * The range is inclusive, so values run from 0 to 2147483647 and are never negative.
         */
        val randomU32Int: Int get() = (0..Int.MAX_VALUE).random(Random)

        @JvmStatic
        val eid3: String
            get() {
                val tnsDevice = "dvtp:$tnsDeviceType"
                val adid = ":adid:$userId"
                val advIdPart = if (advId.isNullOrEmpty()) "" else ":advid:$advId"
                val mac = ":mac:$deviceMac"
                val eid = tnsDevice.plus(adid).plus(advIdPart).plus(mac)
                Loggi.d("EID_3", "eid3 is: $eid")
                return eid
            }

        val deviceMac: String get() = MacAddressHelper.getInstance().macAddress

        val lpdid: String? get() = ValvoroSDK.getInstance()?.applicationContext?.let { AdFoxProvider.getLpdid(it) }

        /**
         * Joins epoch milliseconds and a random number with no separator, so milliseconds 1000 and
         * random 42 give "100042".
         */
        val sessionId: String get() = "${Date().time}$randomU32Int"

        /**
         * Each value is processed on its own, so placeholders in different parameters also get
         * distinct numbers; the map is updated in place.
         */
        fun replaceRandomMustachesFromParams(params: MutableMap<String, String>) {
            params.entries.forEach { entry ->
                params[entry.key] = replaceUniRandomMustaches(entry.value)
            }
        }

        // Each occurrence gets its own random number
        fun replaceUniRandomMustaches(url: String): String {
            var filledUrl = url
            var resultUrl: String
            // `replaceFirst` ignores case and swaps one occurrence per pass, and the loop stops on
            // the first pass that changes nothing, so two placeholders take three passes. Inserted
            // digits can never form the key again, so the loop ends.
            do {
                resultUrl = filledUrl.replaceFirst(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, randomU32Int.toString(), true)
                val changed = resultUrl != filledUrl
                filledUrl = resultUrl
            } while (changed)
            return filledUrl
        }
    }
}
