/*
 * Bundles everything needed to start one video into a single value: the source with optional DRM
 * data, ad lists and ad timing, optional repositories, geo and restriction settings, and loading
 * limits. Only sourceInfo and videoId can be reassigned after construction.
 */
package ru.welsavia.channelone.tv1player.player.model

import java.util.ArrayList

import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

/**
 * As a data class, equals and copy cover every constructor value, including the repository
 * references. Unset values default to an empty playback position, empty geo info, 20000 and 30000
 * for the ad timings, and a null buffering timeout.
 */
data class PlayerDataSource(
    var sourceInfo: SourceInfo,
    val drmInfo: DrmInfo? = null,
    var videoId: Int = 0,
    val title: String,
    val videoPlaybackPosition: PlaybackPosition = PlaybackPosition.getEmptyPlaybackPosition(),
    val isAutoPlaybackMainVideo: Boolean,
    val pauseRollDelay: Int,
    val preRollUrls: ArrayList<AdObject>,
    val pauseRollUrls: ArrayList<AdObject>,
    val midRollUrls: ArrayList<AdObject>,
    val isUsingAdInjections: Boolean = false,
    val isAdSendCookies: Boolean,
    val isPlayingInBackground: Boolean,
    val needToShowPreRollSlot: Boolean,
    val needToShowProgressBar: Boolean,
    val adfoxGetIdUrl: String,
    val advertInjectionsRepository: AdvertInjectionsRepository? = null,
    val restrictionsRepository: RestrictionsRepository? = null,
    val adScheduleRefreshPeriod: Int = 20_000,
    val adMidrollTimeout: Long = 30_000,
    val geoInfo: GeoInfo = GeoInfo.createEmptyGeoInfo(),
    val restrictionsApiInfo: RestrictionsApiInfo,
    val loadControlsProperties: LoadControlsProperties,
    val isEnableTnsHeartbeatDuringAds: Boolean,
    val bufferingTimeout: Int? = null
) {
    /**
     * Delegates entirely to restrictionsApiInfo, so the result is whatever that object's own
     * validity check returns.
     */
    fun isValidRestrictionApiConfigData() = restrictionsApiInfo.isValid()
}
