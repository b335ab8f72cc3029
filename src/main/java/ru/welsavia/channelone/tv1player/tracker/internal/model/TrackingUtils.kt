/*
 * Supplies the values used to fill tracking and ad URL parameters: device, OS, app and user
 * identifiers, times and random numbers. Almost every member is a getter, so each read recomputes
 * its value, and sId, cacheBusting, randomU32Int and sessionId change on every access.
 * Random-placeholder substitution runs separately, on one string or across a parameter map.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.random.Random
import ru.welsavia.channelone.tv1player.BuildConfig
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertisingIdHelper
import ru.welsavia.channelone.tv1player.util.DeviceChecker
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

internal object TrackingUtils {

    val sdkVersion: String
        get() = Uri.encode(BuildConfig.SDK_VERSION)
    /**
     * Text before the first dot of the release, e.g. "11.2.1" gives "11"; a release without a dot
     * is kept whole.
     */
    val osVersionMajor
        get() = Uri.encode(Build.VERSION.RELEASE?.substringBefore(".")) ?: ""
    /**
     * Everything after the first dot, e.g. "11.2.1" gives "2.1"; a release without a dot gives
     * "0.0".
     */
    val osVersionMinor
        get() = Uri.encode(Build.VERSION.RELEASE?.substringAfter(".", "0.0")) ?: ""
    val deviceVendor
        get() = Build.MANUFACTURER ?: ""
    val deviceModel
        get() = Build.MODEL ?: ""
    /**
     * Raw zone offset converted from milliseconds to whole seconds, ignoring daylight saving, e.g.
     * UTC+3 gives "10800".
     */
    val timeZoneOffset
        get() = TimeZone.getDefault().rawOffset.div(1000).toString()
    val timestamp: String
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Calendar.getInstance().time)
    val userId
        get() = TrackerSettings.userId ?: ""
    val sId: String
        get() = UUID.randomUUID().toString()
    val currentUserTime
        get() = Calendar.getInstance().timeInMillis.div(1000).toString()
    val currentUserTimeMsec
        get() = Calendar.getInstance().timeInMillis.toString()

    fun getPlayHead(frameTimestamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(frameTimestamp)
    }
    /**
     * Eight random ints joined without separators, so the length varies and minus signs may
     * appear.
     */
    val cacheBusting
        get() = IntRange(0, 7).map { Random.nextInt() }.joinToString("")

    val advId
        get() = AdvertisingIdHelper.getInstance().advertisingId

    val deviceType
        get() = if (DeviceChecker.isTv) "stb" else "mobile"

    val applicationID: String
        get() = try {
            Uri.encode(ValvoroSDK.getInstance()?.applicationContext?.packageName ?: "")
        } catch (e: Exception) {
            Loggi.e("GET_APPLICATION_ID_ERROR: ", e)
            ""
        }

    /**
     * Uniform over 0 to Int.MAX_VALUE inclusive, so never negative.
     */
    val randomU32Int: Int
        get() = IntRange(0, Int.MAX_VALUE).random()


    /**
     * Colon-separated device type, user id, optional advertising id and MAC; the advid segment is
     * dropped when the advertising id is null or empty.
     */
    @JvmStatic
    val eid3: String
        get() = ("dvtp:" + tnsDeviceType +
                ":adid:" + userId +
                (if (advId.isNullOrEmpty()) "" else ":advid:$advId") +
                ":mac:$deviceMac")
            .also { Loggi.d("EID_3", "eid3 is: $it") }

    val deviceMac: String
        get() = MacAddressHelper.getInstance().macAddress

    val ifaType
        get() = "aaid"

    val eventType
        get() = "1"

    val tnsDeviceType
        get() = "3"

    val pageUrl
        get() = "0"

    val lpdid
        @JvmName("getLpdid")
        get() = ValvoroSDK.getInstance()?.applicationContext?.let {
            AdFoxProvider.getLpdid(it)
        }

    val sessionId
        get() = "${Date().time}${randomU32Int}"

    /**
     * Assigns only to keys already present, so the key set stays unchanged.
     */
    fun replaceRandomMustachesFromParams(params: MutableMap<String, String>) {
        params.forEach {
            params[it.key] = replaceUniRandomMustaches(it.value)
        }
    }

    /**
     * Replaces one case-insensitive occurrence per pass so each occurrence gets its own random
     * number; returns once a pass changes nothing.
     */
    fun replaceUniRandomMustaches(url: String): String {
        var strToReplace = url
        while (true) {
            val replacedString = strToReplace.replaceFirst(
                    Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey,
                    randomU32Int.toString(), true
            )
            if (replacedString == strToReplace) {
                return replacedString
            } else {
                strToReplace = replacedString
            }
        }
    }
}
