/*
 * Turns the API's live stream list, session and advert data into a LiveStreamInfo. map first
 * requires the list, then builds the HLS, MPDP and MPD URL lists. For each URL the process methods
 * append the session token, fill mustache placeholders and, when a TeleportSDK is given, put
 * rewritten URLs ahead of the originals. If all three lists end up empty, map throws. Otherwise it
 * adds geo, country, null-free advert lists and the time deltas scaled by 1000.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import android.net.Uri
import com.dorsaren.sdk.TeleportSDK
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

object LiveInfoStreamMapper {
    @JvmStatic
    fun map(
        session: LiveStreamSession?,
        liveStreamList: LiveStreamList?,
        advertStream: AdvertStream?,
        apiMustacheResolver: ApiMustacheResolver,
        teleportSDK: TeleportSDK?
    ): LiveStreamInfo {
        // A null list throws StreamFormatInfoException with ErrorId.API1EM. A null session is
        // allowed and only leaves the URLs without a token.
        if (liveStreamList == null) {
            throw StreamFormatInfoException(
                ErrorId.API1EM,
                "Empty live stream list"
            )
        }
        val sessionId = session?.session

        val hlsUrls = processHlsPlayList(liveStreamList, sessionId, apiMustacheResolver, teleportSDK)
        val mpdpUrls = processMpdpPlayList(liveStreamList, sessionId, apiMustacheResolver, teleportSDK)
        val mpdUrls = processMpdPlayList(liveStreamList, sessionId, apiMustacheResolver, teleportSDK)

        // Null entries are dropped in the process methods, so this throws only when all three
        // source arrays are null, empty or contain only nulls.
        if (hlsUrls.isEmpty() && mpdpUrls.isEmpty() && mpdUrls.isEmpty()) throw EmptyUrlsQueueException("Config is have no stream url")

        val geo = liveStreamList.geo ?: ""
        val country = liveStreamList.country ?: ""
        val preRollUrls = processPreRollUrl(advertStream)
        val midRollUrls = processMidRollUrl(advertStream)
        val pauseRollUrls = processPauseRollUrl(advertStream)
        // A missing delta becomes 0 and any other value is multiplied by 1000, so 3 becomes 3000L.
        // Multiplying by a Long literal makes the result a Long.
        val hlsTimeStampDelta = (liveStreamList.hlsTimeStampDelta ?: 0) * 1000L
        val dashTimeStampDelta = (liveStreamList.dashTimeStampDelta ?: 0) * 1000L
        val clientTimezoneDelta = (liveStreamList.clientTimezoneDelta ?: 0) * 1000L

        // The arguments are positional. mpd comes before mpdp and pause-roll before mid-roll,
        // which is not the order they were built above, so reordering either side puts lists into
        // the wrong fields.
        val info = LiveStreamInfo(
            country,
            geo,
            hlsUrls,
            mpdUrls,
            mpdpUrls,
            preRollUrls,
            pauseRollUrls,
            midRollUrls,
            hlsTimeStampDelta,
            dashTimeStampDelta,
            clientTimezoneDelta
        )
        Loggi.w(info.toString())
        return info
    }

    /**
     * Each non-null entry gets its token, then mustache replacement, then the Teleport rewrite. A
     * rewrite equal to its input is not added twice. For example, with [a, b] where only b is
     * rewritten to b', the result is [b', a, b].
     */
    fun processHlsPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver,
        teleportSDK: TeleportSDK?
    ): List<String> {
        val hls: List<String?> = liveStreamList.hls ?: ArrayList()
        val changedUrls = mutableListOf<String>()
        val originalUrls = mutableListOf<String>()
        hls.forEach {
            it ?: return@forEach
            var url = it
            url = addToken(url, session)
            url = StringUtils.replaceMustachesInUrl(url, apiMustacheResolver)
            originalUrls.add(url)
            val changedUrl = replaceUrlToTeleport(url, teleportSDK)
            if (changedUrl != url) changedUrls.add(changedUrl)
        }
        // Teleport-rewritten URLs come before the original ones
        return changedUrls + originalUrls
    }

    /**
     * Uses the same steps and ordering as processHlsPlayList, applied to the mpdp array.
     */
    fun processMpdpPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver,
        teleportSDK: TeleportSDK?
    ): List<String> {
        val changedUrls = mutableListOf<String>()
        val originalUrls = mutableListOf<String>()
        val mpdp: List<String?> = liveStreamList.mpdp ?: ArrayList()
        mpdp.forEach {
            it ?: return@forEach
            var url = it
            url = addToken(url, session)
            url = StringUtils.replaceMustachesInUrl(url, apiMustacheResolver)
            originalUrls.add(url)
            val changedUrl = replaceUrlToTeleport(url, teleportSDK)
            if (changedUrl != url) changedUrls.add(changedUrl)
        }
        return changedUrls + originalUrls
    }

    /**
     * Uses the same steps and ordering as processHlsPlayList, applied to the mpd array.
     */
    fun processMpdPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver,
        teleportSDK: TeleportSDK?
    ): List<String> {
        val changedUrls = mutableListOf<String>()
        val originalUrls = mutableListOf<String>()
        val mpd: List<String?> = liveStreamList.mpd ?: ArrayList()
        mpd.forEach {
            it ?: return@forEach
            var url = it
            url = addToken(url, session)
            url = StringUtils.replaceMustachesInUrl(url, apiMustacheResolver)
            originalUrls.add(url)
            val changedUrl = replaceUrlToTeleport(url, teleportSDK)
            if (changedUrl != url) changedUrls.add(changedUrl)
        }
        return changedUrls + originalUrls
    }

    /**
     * Appends the token as query parameter s, joined with & when the URL already contains a
     * question mark: "x?q=1" with "t" gives "x?q=1&s=t", and "x" gives "x?s=t". A null or empty
     * token returns the URL unchanged, with null becoming "". A null or empty URL returns "".
     */
    fun addToken(url: String?, token: String?): String {
        if (token.isNullOrEmpty()) {
            Loggi.w("SESSION", "Hls session value is null or empty")
            return url ?: ""
        }
        if (url.isNullOrEmpty()) return ""

        return if (url.contains("?")) {
            "$url&s=$token"
        } else {
            "$url?s=$token"
        }
    }

    /**
     * With no SDK, or when parsing or the SDK call throws, the input comes back unchanged, and
     * callers read that as not rewritten.
     */
    fun replaceUrlToTeleport(url: String, teleportSDK: TeleportSDK?): String {
        if (teleportSDK == null) return url
        var changedUrl = url
        try {
            changedUrl = teleportSDK.getChangedManifestUrl(Uri.parse(url)).toString()
        } catch (e: Exception) {
            Loggi.e("TELEPORT_SDK_PARSE_URL", e)
        }
        return changedUrl
    }

    /**
     * This and the two methods below drop null entries. A missing advert body, ad list or field
     * gives an empty list.
     */
    fun processPreRollUrl(streamBody: AdvertStream?): List<String> {
        return streamBody?.adList?.preRollUrl?.filterNotNull() ?: ArrayList(0)
    }

    fun processPauseRollUrl(streamBody: AdvertStream?): List<String> {
        return streamBody?.adList?.pauseRollUrl?.filterNotNull() ?: ArrayList(0)
    }

    fun processMidRollUrl(streamBody: AdvertStream?): List<String> {
        return streamBody?.adList?.midRollUrl?.filterNotNull() ?: ArrayList(0)
    }
}
