/*
 * Drives playback of a TV series, either streamed or downloaded, on top of
 * MobileBaseContentSource. When new playback data arrives, the init observer loads series details
 * from ContentRepository or OfflineRepository if the series id changed. The matching handler then
 * fills a PlayerControlSeriesSelector with the seasons and a flattened episode list, plus the
 * playing index. Next, previous, swipe and end-of-content all move that flat index through
 * selectEpisode. selectEpisode resolves the matching episode, builds a new ContentLoadData.Series,
 * and either loads streams or builds offline PlaybackData. loadContentData must set the selector
 * before details arrive, because both handlers only fill a selector value that already exists.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.source

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.SeasonDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastContentData
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.ControlState
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSeriesSelector
import com.galvarix.megafon.tv.service.OfflineStorage
import com.galvarix.megafon.tv.utils.ResHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Keeps two parallel sets of state: online (seriesDetails, currentEpisode) and offline
 * (seriesDetailsOffline, seasonsOffline, currentEpisodeOffline). Which set is read depends on
 * isOfflineSession or on PlaybackData.isOffline.
 */
class ContentSourceSeries(
    disposableManager: DisposableManager,
    contentRepository: ContentRepository,
    val offlineRepository: OfflineRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    loadPlaylistUseCase: LoadPlaylistUseCase,
    drmInteractor: DrmInteractor
) : MobileBaseContentSource<ContentLoadData.Series>(
    disposableManager,
    contentRepository,
    loadStreamsUseCase,
    loadPlaylistUseCase,
    drmInteractor
) {

    var seriesDetails: SeriesDetails? = null
    var currentEpisode: Episode? = null
    /**
     * Found by scanning for the first season whose episode list contains currentEpisode. It is
     * null when details are not loaded, no episode is current, or no season holds that episode.
     */
    val currentSeason: SeasonDetails?
        get() {
            val seriesDetail = seriesDetails ?: return null
            return seriesDetail.seasons?.firstOrNull {
                currentEpisode?.let { currentEpisode -> it.episodes.contains(currentEpisode) } ?: false
            }
        }

    var seriesDetailsOffline: OfflineSeries? = null
    /**
     * Each pair is a season with its episodes, paired by position in handleSeriesDetailsOffline.
     */
    var seasonsOffline: List<Pair<OfflineSeason, List<EpisodeWithAsset>>>? = null
    var currentEpisodeOffline: EpisodeWithAsset? = null
    /**
     * Offline counterpart of currentSeason; it returns the season half of the first pair whose
     * episode list contains currentEpisodeOffline.
     */
    val currentSeasonOffline: OfflineSeason?
        get() {
            val seasons = seasonsOffline ?: return null
            return seasons.firstOrNull {
                currentEpisodeOffline?.let { currentEpisode -> it.second.contains(currentEpisode) } ?: false
            }?.first
        }

    /**
     * playingEpisodeIndex in this selector indexes allEpisodes, which is flattened across all
     * seasons, so it is not a position within one season.
     */
    val livePlayerSeriesSelector: MutableLiveData<PlayerControlSeriesSelector> = liveDataOf()
    val liveBehaviorStateSeriesSelectorView: MutableLiveData<Int> = liveDataOf()

    /**
     * A dry run only checks that a neighbouring index exists; it changes no state and starts no
     * load.
     */
    override val canOpenNextContent: Boolean get() {
        return selectNextEpisode(dryRun = true)
    }

    override val canOpenPreviousContent: Boolean get() {
        return selectPreviousEpisode(dryRun = true)
    }

    init {

        // Returns early until contentLoadData carries a series id. When the loaded details belong
        // to another series, it starts loading them and skips updateContentInfo, because the
        // details handlers call it themselves once data arrives.
        livePlaybackData.observeForever {
            val seriesId = contentLoadData?.seriesId ?: return@observeForever

            updateParentalRating()

            if (it != null && it.isOffline) {
                if (seriesId != seriesDetailsOffline?.id) {
                    loadSeriesDetailsOffline(seriesId)
                    return@observeForever
                }
            } else {
                if (seriesId != seriesDetails?.id) {
                    loadSeriesDetails(seriesId)
                    return@observeForever
                }
            }

            updateContentInfo()
        }

        // Refreshes title, subtitle and image whenever cast playback data changes, so the cast
        // receiver gets the same text.
        liveChromeCastPlaybackData.observeForever {
            updateContentInfo()
        }
    }

    override fun loadContentData(
        contentLoadData: ContentLoadData,
        playbackData: PlaybackData?,
        valvoroConfigData: ValvoroTvConfigData?,
        initialSeek: Int?
    ) {
        super.loadContentData(contentLoadData, playbackData, valvoroConfigData, initialSeek)

        // Enables the SERIES button by editing the existing action map in place. Changing the map
        // does not notify observers, hence the reassignment below.
        livePlayerControlMenu.value?.actions?.let {
            it[PlayerControlMenu.Button.SERIES] = ControlState(true)
        }
        livePlayerControlMenu.value = livePlayerControlMenu.value // дергаем сетку эвенты

        val seriesContentData = contentLoadData as? ContentLoadData.Series
        val seriesId = seriesContentData?.seriesId
        // Resets the selector to an empty, enabled one only when the series differs from the
        // loaded details, checking offline or online details according to playbackData. For the
        // same series, the current seasons and index are kept.
        if (seriesId != null && seriesId != (if (playbackData?.isOffline == true) seriesDetailsOffline?.id else seriesDetails?.id)) {
            livePlayerSeriesSelector.value = PlayerControlSeriesSelector(
                controlState = ControlState(true),
                seasonsList = mutableListOf()
            )
        }

        hideMainOverlay()
        // With playbackData supplied, posting it triggers the init observer directly; without it,
        // streams are loaded and playback data arrives later.
        if (playbackData != null) {
            this.contentLoadData = seriesContentData
            liveProgress.value = true
            livePlaybackData.value = playbackData
        } else {
            seriesContentData?.let { loadStreams(it, initialSeek) }
        }
    }

    /**
     * Updates the playing episode's watch progress as a percentage. The duration is scaled by 1000
     * to match the position. For example, position 30000 with duration 60 gives 100*30000/60000 =
     * 50.
     */
    override fun setPlaybackOptions(position: Long) {
        super.setPlaybackOptions(position)

        val allEpisodes = livePlayerSeriesSelector.value?.seasonsList
        if (!allEpisodes.isNullOrEmpty()) {
            livePlayerSeriesSelector.value?.let {
                // Nothing is updated when the playing index is outside allEpisodes (for example
                // -1) or when the duration is zero, which also avoids dividing by zero.
                val currentEpisodeData = it.allEpisodes.getOrNull(it.playingEpisodeIndex) ?: return@let
                val duration = currentEpisodeData.duration
                if (duration > 0) {
                    // The entry is replaced with a copy inside the season's mutable list. This
                    // relies on playingSeasonIndex naming the season that holds the playing
                    // episode.
                    val episodes = it.seasonsList[it.playingSeasonIndex].episodeList
                    val currentEpisodeIndex = episodes.indexOfFirst { episode ->
                        episode.id == currentEpisodeData.id
                    }
                    episodes[currentEpisodeIndex] = currentEpisodeData.copy(
                        watchProgress = (100 * position / (duration * 1000)).toInt()
                    )
                }
            }

            // In-place list edits do not notify LiveData observers, so a change is signalled
            // explicitly.
            livePlayerSeriesSelector.notifyContentChanged()
        }
    }

    /**
     * Persists the offline asset's watch position on the io scheduler. Errors are ignored, and
     * nothing happens when there is no current offline episode or asset.
     */
    override fun setPlayBackOptionsOffline(contentId: String, position: Long) {
        currentEpisodeOffline?.asset
            ?.run {
                offlineRepository.updateWatchPosition(id, position.toInt())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {},
                        {}
                    )
                    .let { addDisposable(it, "setPlayBackOptionsOffline") }
            }
    }

    /**
     * Resets the finished episode's progress to 0, then tries to auto-switch. Base end-of-content
     * handling runs only when there is no next episode.
     */
    override fun onContentEnd() {
        setPlaybackOptions(0)
        val switched = selectNextEpisode(StreamLoadReason.AUTO_SWITCH)
        if (!switched) {
            super.onContentEnd()
        }
    }

    fun onSkipNext() {
        onSwipeForward()
    }

    override fun onSwipeForward(): Boolean {
        return selectNextEpisode()
    }

    // Past the first two seconds, swiping back restarts the current episode
    override fun onSwipeBackward(): Boolean {
        val pos = currentPosition.value
        // A null position also goes to the previous episode; exactly 2000 still counts as the
        // start.
        return if (pos == null || pos <= 2000) {
            selectPreviousEpisode()
        } else {
            onSeek(0)
            true
        }
    }

    /**
     * Stops at the last flat index. When the playing index is -1 because the requested episode was
     * not found, next selects index 0.
     */
    fun selectNextEpisode(
        loadReason: StreamLoadReason = StreamLoadReason.MANUAL_SWITCH,
        dryRun: Boolean = false
    ): Boolean {
        val playerControlSeriesSelector = livePlayerSeriesSelector.value
        if (playerControlSeriesSelector == null || playerControlSeriesSelector.playingEpisodeIndex >= playerControlSeriesSelector.allEpisodes.lastIndex) {
            return false
        }

        return selectEpisode(
            playerControlSeriesSelector.playingEpisodeIndex + 1,
            loadReason,
            dryRun
        )
    }

    fun selectPreviousEpisode(
        loadReason: StreamLoadReason = StreamLoadReason.MANUAL_SWITCH,
        dryRun: Boolean = false
    ): Boolean {
        val playerControlSeriesSelector = livePlayerSeriesSelector.value
        // Index 0 or the -1 not-found value both mean there is no previous episode.
        if (playerControlSeriesSelector == null || playerControlSeriesSelector.playingEpisodeIndex <= 0) {
            return false
        }

        return selectEpisode(
            playerControlSeriesSelector.playingEpisodeIndex - 1,
            loadReason,
            dryRun
        )
    }

    /**
     * Switches playback to a flat episode index and returns whether that index exists. With dryRun
     * set, it only validates the index.
     */
    fun selectEpisode(
        episodeIndex: Int,
        reason: StreamLoadReason,
        dryRun: Boolean = false
    ): Boolean {
        Timber.d("Select episode: $episodeIndex, dryRun: $dryRun")

        // Clears the previous episode's duration and position first; dry runs leave them
        // untouched.
        if (!dryRun) {
            duration.value = null
            currentPosition.value = null
        }

        val playerControlSeriesSelector = livePlayerSeriesSelector.value ?: return false

        val episodeData = playerControlSeriesSelector.allEpisodes.getOrNull(episodeIndex)
            ?: return false

        if (dryRun) return true

        // Resolves the episode by id across all seasons, online or offline depending on the
        // session; the result is null when no id matches.
        if (!isOfflineSession) {
            currentEpisode =
                seriesDetails?.seasons?.run {
                    flatMap {
                        it.episodes
                    }.firstOrNull { episode ->
                        episodeData.id == episode.id
                    }
                }
        } else {
            currentEpisodeOffline =
                seasonsOffline?.run {
                    flatMap {
                        it.second
                    }.firstOrNull { episode ->
                        episodeData.id == episode.episode.id
                    }
                }
        }

        // The new load data keeps the previous parental rating. Its analytics are computed after
        // the current episode fields above were set, so they describe the newly selected episode.
        val contentData = contentLoadData
        if (contentData != null && contentData.seriesId != null) {
            val seriesContentLoadData = ContentLoadData.Series(
                episodeId = episodeData.id,
                seriesId = contentData.seriesId,
                parentalRating = contentData.parentalRating,
                streamLoadReason = reason,
                analyticsData = getAnalyticsData()
            )

            if (!isOfflineSession) {
                loadStreams(seriesContentLoadData)
            } else {
                // The offline path reads currentEpisodeOffline, which was just assigned, to build
                // local playback data.
                loadSeriesPlaybackOffline(seriesContentLoadData)
            }
        }

        // The selector is replaced with a copy rather than mutated, so observers see the new
        // playing index.
        livePlayerSeriesSelector.value = playerControlSeriesSelector.copy(
            playingEpisodeIndex = episodeIndex
        )

        return true
    }

    /**
     * Publishes cast metadata only when it differs, by equals, from the current value, which
     * avoids redundant LiveData emissions.
     */
    override fun updateContentInfo(title: String?, description: String?, logoUrl: String?) {
        super.updateContentInfo(title, description, logoUrl)
        val chromeCastContentData = ChromeCastContentData(
            title, description, logoUrl
        )
        if (liveChromeCastContentData.value != chromeCastContentData) {
            liveChromeCastContentData.value = chromeCastContentData
        }
    }

    /**
     * Fetches series details off the main thread and handles the result on it. Errors go to
     * handleError, and the disposable is tracked under the tag "loadDetails".
     */
    fun loadSeriesDetails(contentId: String) {
        contentRepository
            .getSeriesDetails(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { seriesDetails ->
                    handleSeriesDetails(seriesDetails)
                },
                { error ->
                    handleError(error)
                }
            )
            .let { addDisposable(it, "loadDetails") }
    }

    fun loadSeriesDetailsOffline(
        contentId: String
    ) {
        // The result is a triple: the series, its seasons, and a list of episode lists parallel to
        // those seasons.
        offlineRepository.getSeriesForPlayback(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { triple ->
                    handleSeriesDetailsOffline(
                        series = triple.first,
                        seasons = triple.second,
                        episodes = triple.third
                    )
                },
                { error ->
                    handleError(error)
                }
            )
            .let { addDisposable(it, "loadDetails") }
    }

    fun loadSeriesPlaybackOffline(
        contentLoadData: ContentLoadData.Series
    ) {
        // Does nothing without a current offline episode and asset. EXO assets play by asset id,
        // while NEX assets play from a path resolved through OfflineStorage.
        currentEpisodeOffline?.asset?.let { asset ->
            liveProgress.value = true
            useExoPlayer = asset.playerType == PlayerType.EXO
            val playbackData =
                PlaybackData(
                    url = when (asset.playerType) {
                        PlayerType.EXO -> asset.id
                        PlayerType.NEX -> OfflineStorage.getOfflineContentInfoPath(asset.storageRelativePath)
                    },
                    drmMode = DrmMode(drm = asset.drmType, isSoftware = asset.softwareDrm),
                    cookie = asset.cookie,
                    assetFileId = asset.assetFileId,
                    widevineOfflineKey = asset.widevineOfflineKey,
                    initialBitrate = asset.bitrate,
                    isOffline = true,
                    isLive = false
                )
            // contentLoadData is set before posting, so the init observer finds the series id when
            // the playback data arrives.
            this.contentLoadData = contentLoadData
            livePlaybackData.value = playbackData
        }
    }

    fun handleSeriesDetailsOffline(
        series: OfflineSeries,
        seasons: List<OfflineSeason>,
        episodes: List<List<EpisodeWithAsset>>
    ) {
        this.seriesDetailsOffline = series
        // seasons and episodes are paired by index, so episodes must have an entry for every
        // season.
        this.seasonsOffline = seasons.mapIndexed { index, season -> season to episodes[index] }

        // The selector is filled only if loadContentData already created one; otherwise only the
        // raw offline state above is stored.
        livePlayerSeriesSelector.value?.let { playerControlSeriesSelector ->
            val seasonsList = arrayListOf<PlayerControlSeriesSelector.SeasonData>()
            seasons.forEachIndexed { index, seasonDetails ->
                val episodesList = arrayListOf<PlayerControlSeriesSelector.EpisodeData>()
                episodes[index].forEach { episode ->
                    episodesList += PlayerControlSeriesSelector.EpisodeData(
                        id = episode.episode.id,
                        name = episode.episode.name,
                        episodeNumber = episode.episode.episodeNumber,
                        seasonName = seasonDetails.name,
                        imagePath = episode.episode.tileImagePath,
                        offline = true
                    )
                    // Building the list also locates the requested episode and makes it current.
                    if (contentLoadData?.episodeId == episode.episode.id) {
                        currentEpisodeOffline = episode
                    }
                }

                // Seasons without episodes are left out, so selector season indexes may not match
                // the source season list.
                if (episodesList.isNotEmpty()) {
                    seasonsList += PlayerControlSeriesSelector.SeasonData(
                        id = seasonDetails.id,
                        name = seasonDetails.name,
                        episodeList = episodesList,
                    )
                }
            }

            val allEpisodes = seasonsList.flatMap { season -> season.episodeList }
            // The result is -1 when the requested episode id is not in any listed season.
            val calculatedIndex =
                allEpisodes.indexOfFirst { episode -> episode.id == contentLoadData?.episodeId }
            livePlayerSeriesSelector.value = playerControlSeriesSelector.copy(
                seasonsList = seasonsList,
                playingEpisodeIndex = calculatedIndex
            )

            // Runs after the current episode is set so the subtitle and analytics describe it.
            updateContentInfo()
            updateAnalyticsData()
        }
    }

    /**
     * Online counterpart of handleSeriesDetailsOffline that also carries watch progress and
     * duration. Unlike the offline handler, it shows the main overlay even when no selector
     * exists.
     */
    fun handleSeriesDetails(series: SeriesDetails) {
        this.seriesDetails = series

        livePlayerSeriesSelector.value?.let { playerControlSeriesSelector ->
            val seasonsList = arrayListOf<PlayerControlSeriesSelector.SeasonData>()
            series.seasons.forEach { seasonDetails ->
                val episodesList = arrayListOf<PlayerControlSeriesSelector.EpisodeData>()
                seasonDetails.episodes.forEach { episode ->
                    episodesList += PlayerControlSeriesSelector.EpisodeData(
                        id = episode.id,
                        name = episode.name,
                        episodeNumber = episode.episodeNumber,
                        seasonName = seasonDetails.name,
                        imagePath = episode.tileImage,
                        watchProgress = episode.watchProgress,
                        duration = episode.duration
                    )
                    if (contentLoadData?.episodeId == episode.id) {
                        currentEpisode = episode
                    }
                }

                if (episodesList.isNotEmpty()) {
                    seasonsList += PlayerControlSeriesSelector.SeasonData(
                        id = seasonDetails.id,
                        name = seasonDetails.name,
                        episodeList = episodesList,
                    )
                }
            }

            val allEpisodes = seasonsList.flatMap { season -> season.episodeList }
            val calculatedIndex =
                allEpisodes.indexOfFirst { episode -> episode.id == contentLoadData?.episodeId }
            livePlayerSeriesSelector.value = playerControlSeriesSelector.copy(
                seasonsList = seasonsList,
                playingEpisodeIndex = calculatedIndex
            )

            updateContentInfo()
            updateAnalyticsData()
        }
        showMainOverlay(true)
    }

    fun updateContentInfo() {
        // Prefers online values and falls back to offline ones. Nothing is updated without a
        // series name or a season name, while episode number and name may be null.
        val seriesName = seriesDetails?.name ?: seriesDetailsOffline?.name ?: return
        val subtitle = ResHelper.getString(
            R.string.player_episode_subtitle,
            currentSeason?.name ?: currentSeasonOffline?.name ?: return,
            currentEpisode?.episodeNumber ?: currentEpisodeOffline?.episode?.episodeNumber,
            currentEpisode?.name ?: currentEpisodeOffline?.episode?.name,
        )
        val imageUrl =
            currentSeason?.posterImage ?: currentEpisodeOffline?.episode?.tileImageUrl
        updateContentInfo(seriesName, subtitle, imageUrl)
    }

    fun updateAnalyticsData() {
        liveAnalyticsData.value = getAnalyticsData()
    }

    /**
     * Returns null when any required piece is missing: series, episode or season online, and asset
     * or label offline.
     */
    fun getAnalyticsData(): PlaybackAnalyticsData? {
        return if (!isOfflineSession) {
            val seriesDetails = seriesDetails ?: return null
            val currentEpisode = currentEpisode ?: return null
            PlaybackAnalyticsData.Series(
                seriesName = seriesDetails.name,
                seasonName = currentSeason?.name ?: return null,
                episodeName = currentEpisode.name,
                episodeNumber = currentEpisode.episodeNumber
            )
        } else {
            val asset = currentEpisodeOffline?.asset ?: return null
            return PlaybackAnalyticsData.OfflineEpisode(asset.analyticsLabel ?: return null)
        }
    }
}
