/*
 * Builds the PlayerDataSource for a live stream from the player configuration, stream and DRM
 * info, geo data and optional orbit-dependent URLs. It first derives the restrictions API info and
 * one Retrofit client with the configured timeouts, and both repositories receive that client. Ad
 * lists are gathered for each roll kind from configuration entries and then from the resolver's
 * URLs. The other fields are copied from the configuration, with an empty string or empty geo info
 * where a value is missing.
 */
package ru.welsavia.channelone.tv1player.player

import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.mappers.toAdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

object PlayerDataSourceMapper {

    @JvmStatic
    fun mapDataToLivePlayerDataSource(
        liveStreamInfoResolver: LiveStreamInfoResolver?,
        sourceInfo: SourceInfo,
        drmInfo: DrmInfo?,
        playerConfiguration: PlayerConfiguration,
        isAutoPlaybackMainVideo: Boolean,
        geoInfo: GeoInfo?,
        orbitDependentlyDataSource: OrbitDependentlyDataSource?,
        secondaryApiErrorListener: SecondaryApiErrorListener,
        needToShowPrepollSlot: Boolean
    ): PlayerDataSource {

        // Computed first because the same RestrictionsApiInfo both decides whether a restrictions
        // repository is created and is stored in the result.
        val restrictionsApiInfo = mapRestrictionsApiInfo(playerConfiguration, orbitDependentlyDataSource)
        // The timeouts are Ints in the configuration and are widened to Long for the client
        // factory.
        val retrofitClient = RetrofitOkHttpClient.getClient(
            ValvoroSDK.getInstance(),
            playerConfiguration.connectTimeout.toLong(),
            playerConfiguration.readTimeout.toLong()
        )

        // The collectors are filled in two passes, configuration entries first and resolver URLs
        // second, so configured ads come before the resolver's in each list.
        val preRollAdCollector = arrayListOf<AdObject>()
        val midRollAdCollector = arrayListOf<AdObject>()
        val pauseRollAdCollector = arrayListOf<AdObject>()

        // A null adPositionsEntry skips the whole chain. Null entries and entries whose type is
        // not "ad_position" are dropped, and each remaining entry becomes a pair of its non-null
        // mapped ads and its position. A position other than preroll, midroll or pauseroll matches
        // no branch of the when, so its ads are discarded.
        playerConfiguration.adPositionsEntry
            ?.filterNotNull()
            ?.filter { it.type == "ad_position" }
            ?.map { adPositionEntry ->
                adPositionEntry.ads.mapNotNull {
                    it?.toAdObject()
                } to adPositionEntry.position
            }
            ?.forEach { (list, position) ->
                when (position) {
                    "preroll" -> preRollAdCollector.addAll(list)
                    "midroll" -> midRollAdCollector.addAll(list)
                    "pauseroll" -> pauseRollAdCollector.addAll(list)
                }
            }

        // Each resolver URL is wrapped as AdObject.Modern, and a null resolver or a null URL list
        // adds nothing.
        liveStreamInfoResolver?.preRollUrls?.forEach {
            preRollAdCollector.add(AdObject.Modern(it))
        }
        liveStreamInfoResolver?.midRollUrls
            ?.forEach {
                midRollAdCollector.add(AdObject.Modern(it))
            }
        liveStreamInfoResolver?.pauseRollUrls?.forEach {
            pauseRollAdCollector.add(AdObject.Modern(it))
        }

        // needToShowPreRollSlot comes from the argument rather than the configuration, and
        // restrictionsRepository is null when the restrictions info is not valid.
        return PlayerDataSource(
            sourceInfo,
            drmInfo,
            title = playerConfiguration.videoTitle ?: "",
            isAutoPlaybackMainVideo = isAutoPlaybackMainVideo,
            pauseRollDelay = playerConfiguration.pauseRollDelay,
            preRollUrls = preRollAdCollector,
            pauseRollUrls = pauseRollAdCollector,
            midRollUrls = midRollAdCollector,
            isUsingAdInjections = playerConfiguration.isUsingAdInjections,
            isAdSendCookies = playerConfiguration.isAdSendCookies,
            isPlayingInBackground = playerConfiguration.isPlayingInBackground,
            needToShowPreRollSlot = needToShowPrepollSlot,
            needToShowProgressBar = playerConfiguration.isProgressBarVisible,
            adfoxGetIdUrl = playerConfiguration.adfoxGetIdUrl ?: "",
            advertInjectionsRepository = getAdvertInjectionsRepository(
                retrofitClient, orbitDependentlyDataSource, secondaryApiErrorListener
            ),
            restrictionsRepository = getRestrictionsRepository(
                retrofitClient, restrictionsApiInfo, secondaryApiErrorListener
            ),
            adScheduleRefreshPeriod = playerConfiguration.scheduleRefreshPeriod,
            adMidrollTimeout = playerConfiguration.midrollOnStartTimeout,
            geoInfo = geoInfo ?: GeoInfo.createEmptyGeoInfo(),
            restrictionsApiInfo = restrictionsApiInfo,
            loadControlsProperties = mapLoadControlSettings(playerConfiguration),
            isEnableTnsHeartbeatDuringAds = playerConfiguration.isEnableTnsHeartbeatDuringAds,
            bufferingTimeout = playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec
        )
    }

    /**
     * With no orbit data source the schedule URL is passed as null, but createInstance is still
     * called.
     */
    private fun getAdvertInjectionsRepository(
        retrofitClient: Retrofit,
        orbitDependentlyDataSource: OrbitDependentlyDataSource?,
        secondaryApiErrorListener: SecondaryApiErrorListener
    ): AdvertInjectionsRepository {
        return AdvertInjectionsRepository.createInstance(
            retrofitClient,
            orbitDependentlyDataSource?.adInjectionsScheduleUrl,
            secondaryApiErrorListener
        )
    }

    /**
     * Returns null unless isValid() accepts the info; otherwise the repository gets the list that
     * CollectionUtils builds from the single URL and the URL list.
     */
    private fun getRestrictionsRepository(
        retrofitClient: Retrofit,
        restrictionsApiInfo: RestrictionsApiInfo,
        secondaryApiErrorListener: SecondaryApiErrorListener
    ): RestrictionsRepository? =
        if (restrictionsApiInfo.isValid()) {
            RestrictionsRepository.createInstance(
                retrofitClient,
                CollectionUtils.createValidList(
                    restrictionsApiInfo.restrictionsApiUrl,
                    restrictionsApiInfo.restrictionsApiUrls
                ),
                secondaryApiErrorListener
            )
        } else {
            null
        }

    private fun mapRestrictionsApiInfo(
        playerConfiguration: PlayerConfiguration?,
        orbitDependentlyDataSource: OrbitDependentlyDataSource?
    ): RestrictionsApiInfo {
        // The API URL comes from the orbit data source and the replacement URL from the
        // configuration, each defaulting to an empty string. The URL list is always empty here.
        return RestrictionsApiInfo(
            orbitDependentlyDataSource?.adRestrictionsApiUrl ?: "",
            emptyList(),
            playerConfiguration?.restrictionsReplacementUrl ?: "",
            getRestrictionRefreshPeriod(playerConfiguration)
        )
    }

    /**
     * A null configuration, or a period below 10 000 ms, falls back to 60 000 ms. For example, 5
     * 000 gives 60 000, while 10 000 and 15 000 are kept.
     */
    private fun getRestrictionRefreshPeriod(playerConfiguration: PlayerConfiguration?): Long =
        if (playerConfiguration != null && playerConfiguration.restrictionsRefreshPeriod >= 10_000L) {
            playerConfiguration.restrictionsRefreshPeriod
        } else {
            60_000L
        }

    /**
     * bufferForPlaybackSec feeds both the playback threshold and the after-rebuffer threshold.
     */
    private fun mapLoadControlSettings(playerConfiguration: PlayerConfiguration) =
        LoadControlsProperties(
            minBufferMs = playerConfiguration.minBufferSec,
            maxBufferMs = playerConfiguration.maxBufferSec,
            bufferForPlaybackMs = playerConfiguration.bufferForPlaybackSec,
            bufferForPlaybackAfterRebufferMs = playerConfiguration.bufferForPlaybackSec,
        )
}
