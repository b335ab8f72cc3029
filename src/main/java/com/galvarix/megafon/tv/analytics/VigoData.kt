/*
 * Keeps the analytics state of one playback for Vigo reports. The content context is fixed when
 * the object is built and picks a service-id resource once. Callers then set position, duration,
 * delivery URL and the quality pair as playback goes on. The quality and videoHeight getters work
 * out their values from that pair on every read, through asHeightToQuality.
 */
package com.galvarix.megafon.tv.analytics

import com.iheartradio.m3u8.data.Playlist
import com.galvarix.megafon.tv.lib.R
import io.reactivex.subjects.PublishSubject

/**
 * Returns the URI of the first variant in a master playlist, or null when there is no master
 * playlist or it lists no variants.
 */
fun Playlist.videoDeliveryUrl() = masterPlaylist?.playlists?.firstOrNull()?.uri

// Maps a video height to a Vigo quality code; automatic selection uses its own code range.
fun Int.asHeightToQuality(automatic: Boolean) = if (!automatic) when {
    // Bounds are checked in ascending order, so the first bound above the height wins: a manual
    // height of 720 passes 260, 380 and 500 and returns 5. Any height of 3092 or more gives 0.
    this < 260 -> 2
    this < 380 -> 3
    this < 500 -> 4
    this < 740 -> 5
    this < 1100 -> 6
    this < 1460 -> 7
    this < 2180 -> 8
    this < 3092 -> 9
    else -> 0
}.toByte() else when {
    // Same walk with fewer buckets: an automatic height of 720 gives 105, and any height of 1100
    // or more gives 100.
    this < 380 -> 103
    this < 500 -> 104
    this < 740 -> 105
    this < 1100 -> 106
    else -> 100
}.toByte()

class VigoData(val contentContext: ContentContext) {

    companion object {
        /**
         * These are string resource ids from R, not the text itself.
         */
        val SVCID_COMMON = R.string.vigo_service_id_common
        val SVCID_LIVE = R.string.vigo_service_id_live
        val SVCID_TRAILER = R.string.vigo_service_id_trailer
        val SVCID_TRAILER_AUTOPLAY = R.string.vigo_service_id_trailer_autoplay
    }

    data class ContentContext(
        val contentId: String,
        val videoUrl: String,
        val isLive: Boolean = false,
        val isTrailer: Boolean = false,
        val isAutoplay: Boolean = false)

    // Trailer is checked first, so a context that is both a trailer and autoplay gets
    // SVCID_TRAILER, never the autoplay id.
    val serviceId = when {
        contentContext.isTrailer -> SVCID_TRAILER
        contentContext.isLive -> SVCID_LIVE
        contentContext.isAutoplay -> SVCID_TRAILER_AUTOPLAY
        else -> SVCID_COMMON
    }

    // Carries no payload and acts only as a signal. A PublishSubject reaches only those who
    // subscribed before the emit.
    val playlistUpdateEvent = PublishSubject.create<Unit>()

    var currentPosition: Long? = null
    var duration: Long? = null
    // The first value is passed as the automatic flag and the second is the height.
    private var qualityPair: Pair<Boolean, Int?>? = null
    var videoDeliveryUrl: String? = null

    fun setQuality(quality: Pair<Boolean, Int?>?) {
        this.qualityPair = quality
    }

    override fun toString() = "$contentContext" +
        "\ncurrentPosition: $currentPosition" +
        "\nduration: $duration" +
        "\nquality: $qualityPair" +
        "\nvideoDeliveryUrl: $videoDeliveryUrl"

    // -1 means no quality or no height has been set yet.
    val quality: Byte get() = qualityPair?.let { it.second?.asHeightToQuality(it.first) } ?: -1
    // Gives the raw height and ignores the automatic flag.
    val videoHeight: Short get() =
            qualityPair?.second?.toShort() ?: -1
}
