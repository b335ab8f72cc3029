/*
 * Drives a screen where the user picks episodes of one series to download offline, season by
 * season, at a single quality and within free disk space. The init block loads series details,
 * then handleSeriesData derives the quality list and subscribes to offline assets. Each asset
 * emission stores this series' assets and the free space and calls updateLists, which rebuilds
 * every list and flag LiveData from selectedEpisodesMap. User actions change that map or the
 * chosen quality and call updateLists again; a failed load, or no usable quality, sets
 * offlineDisabledLive.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.refactored.data.entity.offline.getDownloadSizeLeftMb
import com.galvarix.megafon.tv.refactored.data.entity.offline.getDownloadSizeMb
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeConfigItem
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeConfigState
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.SelectAllEpisodesItem
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.SelectAllState
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.service.OfflineStorage
import com.galvarix.megafon.tv.utils.list.ViewItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

class SeriesOfflineConfigViewModel(
        initialSeasonId: String,
        private val seriesId: String,
        contentRepository: ContentRepository,
        private val offlineRepository: OfflineRepository,
        private val offlineInteractor: OfflineInteractor
) : BaseViewModel() {

    val offlineDisabledLive: MutableLiveData<Boolean> = liveDataOf()
    val selectedItemsCountLive: MutableLiveData<Int> = liveDataOf()
    val canStartDownloadLive: MutableLiveData<Boolean> = liveDataOf()
    val seasonTabsLive: MutableLiveData<List<SeasonTab>> = liveDataOf()
    val episodeTilesLive: MutableLiveData<List<ViewItem>> = liveDataOf()
    val qualityOptionsLive: MutableLiveData<List<VideoQualityOption>> = liveDataOf()
    val selectedQualityIndexLive: MutableLiveData<Int> = liveDataOf()
    val mobileTrafficWarningLive: MutableLiveData<Boolean> = liveDataOf()

    /**
     * Null until series details arrive; startDownload does nothing while it is null.
     */
    private var seriesData: SeriesData? = null
    /**
     * Null until the first asset emission; updateLists returns early while it is null, so no tiles
     * or quality options are published before then.
     */
    private var offlineEpisodeList: List<OfflineVideoAsset>? = null
    private var wifiOnlyDownload: Boolean = true
    /**
     * Holds distinct qualities sorted by descending ordinal; selectedQualityIndexLive is an index
     * into this list.
     */
    private val availableQualityOptions: MutableList<VideoQuality> = mutableListOf()
    /**
     * Maps season id to selected episode ids, with an empty set per season created in
     * handleSeriesData; selections survive season switches, and counts and sizes add up across
     * every season.
     */
    private val selectedEpisodesMap: MutableMap<String, MutableSet<String>> = mutableMapOf()
    /**
     * Starts as raw free storage, then becomes free storage minus what unfinished downloads still
     * need.
     */
    private var availableDiskSpaceMb: Int = OfflineStorage.primaryStorage.freeMb
    var selectedSeasonId: String = initialSeasonId
        private set

    init {
        selectedItemsCountLive.value = 0
        // Sets mobileTrafficWarningLive to false before any data loads.
        setWifiOnlyDownload(true)
        // The map runs on the main thread because observeOn comes before it; seasons whose episode
        // list is null get no entry in episodesMap.
        addDisposable(contentRepository
                .getSeriesDetails(seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { series ->
                    SeriesData(
                            series = series.baseContent,
                            seasons = series.seasons.map { it.baseContent },
                            episodesMap = series.seasons
                                    .filterNotNull()
                                    .mapNotNull { season -> season.episodes?.let { season.id to it } }
                                    .toMap(HashMap<String, List<Episode>>())
                    )
                }
                .subscribe({ handleSeriesData(it) }, { offlineDisabledLive.value = true }),
                "seriesDetails"
        )

    }

    private fun handleSeriesData(seriesData: SeriesData) {
        this.seriesData = seriesData
        availableQualityOptions.clear()
        // Takes the bitrates of the first offline-enabled episode in the first map entry that
        // yields a non-empty list; the map is a HashMap, so which season supplies them does not
        // follow season order.
        seriesData.episodesMap
                .firstNotNullOfOrNull { entry -> entry.value.firstOrNull { it.isOfflineEnabled }?.bitrates?.map { VideoQuality.forBitrate(it) }?.takeIf { it.isNotEmpty() } }
                ?.let { availableQualityOptions.addAll(it.distinct().sortedByDescending { q -> q.ordinal }) }
        // With no quality, no tabs are published and offline assets are never observed.
        if (availableQualityOptions.isEmpty()) {
            offlineDisabledLive.value = true
            return
        }
        seasonTabsLive.value = seriesData.seasons.map { SeasonTab(it.id, it.name) }
        // Resets each season to an empty selection, so a repeated call discards earlier picks.
        seriesData.seasons.forEach { selectedEpisodesMap[it.id] = mutableSetOf() }

        addDisposable(offlineRepository
                .observeAssetsWithOffline()
                .map {
                    // Only this series' assets feed the tiles, but the disk space calculation
                    // below counts unfinished downloads of every asset.
                    val episodeAssets = it.filter { it.seriesId == seriesId }
                    // For example, 5000 MB free with 1200 MB still left on unfinished downloads
                    // gives 3800 MB available.
                    val downloadsSizeMb = it
                            .filter { it.downloadState != DownloadState.FINISHED }
                            .sumOf { it.getDownloadSizeLeftMb() }
                    val availableDiskSpaceMb = OfflineStorage.primaryStorage.freeMb - downloadsSizeMb
                    Pair(episodeAssets, availableDiskSpaceMb)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    offlineEpisodeList = it.first
                    // Ignores changes smaller than 3 MB. With a current value of 3800, a new 3802
                    // keeps 3800, while a new 3805 replaces it. This keeps sizes and tile states
                    // from flickering while downloads progress.
                    availableDiskSpaceMb = abs(availableDiskSpaceMb - it.second).let { diff ->
                        if (diff < 3) availableDiskSpaceMb else it.second
                    }
                    updateLists()
                }, { offlineDisabledLive.value = true }),
                "episodeAssetsSubs"
        )
    }

    fun getWifiOnlyDownload() = wifiOnlyDownload

    /**
     * The warning LiveData is true whenever mobile data is allowed.
     */
    fun setWifiOnlyDownload(wifiOnly: Boolean) {
        wifiOnlyDownload = wifiOnly
        mobileTrafficWarningLive.value = !wifiOnly
    }

    /**
     * Returns null until updateLists has set the default index 0.
     */
    fun getSelectedQualityOption() = selectedQualityIndexLive.value?.let { availableQualityOptions[it] }

    fun getSelectedEpisodesCount() = selectedEpisodesMap.values.sumOf { it.size }

    fun selectSeason(seasonId: String) {
        selectedSeasonId = seasonId
        updateLists()
    }

    /**
     * Rebuilds only on a real change. A new quality changes every size and can turn unselected
     * tiles into NotEnoughSpaceForDownload, while episodes already selected stay selected.
     */
    fun selectQualityOption(optionIdx: Int) {
        if (selectedQualityIndexLive.value != optionIdx) {
            selectedQualityIndexLive.value = optionIdx
            updateLists()
        }
    }

    /**
     * Only AvailableForDownload tiles toggle selection; DownloadControl tiles hand their asset to
     * the interactor, and all other states, including NotEnoughSpaceForDownload, ignore the click.
     */
    fun episodeClicked(episode: EpisodeConfigItem) {
        when (val state = episode.state) {
            is EpisodeConfigState.AvailableForDownload -> {
                toggleSelection(episode.id)
                updateLists()
            }
            is EpisodeConfigState.DownloadControl -> {
                offlineInteractor.onAssetClicked(state.asset)
            }
            else -> {}
        }
    }

    /**
     * Does not refresh the UI by itself, so callers must call updateLists afterwards. It is a
     * no-op if the current season has no entry yet; remove returns false when the id is absent,
     * and then the id is added.
     */
    fun toggleSelection(episodeId: String) {
        selectedEpisodesMap[selectedSeasonId]?.let {
            if (!it.remove(episodeId)) it.add(episodeId)
        }
    }

    /**
     * A selected header clears the season's whole set. Otherwise only a CanSelectAll state adds
     * its ids, but the lists are rebuilt either way.
     */
    fun toggleAllEpisodesSelection(item: SelectAllEpisodesItem) {
        selectedEpisodesMap[selectedSeasonId]?.let { selectedEpisodesForSeason ->
            if (item.isSelected) {
                selectedEpisodesForSeason.clear()
            } else {
                (item.state as? SelectAllState.CanSelectAll)?.availableEpisodeIds?.let {
                    selectedEpisodesForSeason.addAll(it)
                }
            }
            updateLists()
        }
    }

    /**
     * Sums sizes across all seasons at the given quality; any episode with no matching bitrate
     * counts as 0, as does everything when quality is null.
     */
    fun getSelectedEpisodesSizeMb(quality: VideoQuality? = getSelectedQualityOption()): Int {
        return selectedEpisodesMap.map {
            getSeasonSelectedEpisodesSizeMb(it.key, quality)
        }.sum()
    }

    /**
     * Enqueues every selected episode that has a bitrate for the chosen quality as one series
     * download, then clears all selections. If no episode qualifies, nothing is sent and the
     * selections stay.
     */
    fun startDownload() {
        val seasons = mutableListOf<Season>()
        val episodeOfflineConfigs = mutableListOf<EpisodeOfflineConfig>()
        seriesData?.let { seriesData ->
            val selectedSeasons = selectedEpisodesMap
                    .filter { !it.value.isEmpty() }
                    .map { it.key }
            // Keeps seasons in series order rather than in map order.
            seasons.addAll(seriesData.seasons.filter { it.id in selectedSeasons })
            selectedSeasons.forEach { seasonId ->
                val availableEpisodes = seriesData.episodesMap.getValue(seasonId)
                availableEpisodes
                        .filter { episode ->
                            selectedEpisodesMap.getValue(seasonId).contains(episode.id)
                                    && getSelectedQualityOption()?.pickBitrate(episode.bitrates) != null
                        }
                        .forEach { episode ->
                            val quality = getSelectedQualityOption()!!.pickBitrate(episode.bitrates)!!
                            // Builds the notification title from the series name, the season name
                            // and a numbered episode label.
                            val episodeName = "" +
                                    seriesData.series.name + ", " +
                                    seriesData.seasons.first { it.id == seasonId }.name + ", " +
                                    "Серия ${episode.episodeNumber}"
                            episodeOfflineConfigs.add(EpisodeOfflineConfig(episode, seasonId, quality, notificationTitle = episodeName))
                        }
            }
            if (episodeOfflineConfigs.isNotEmpty()) {
                val seriesDownloadConfig = SeriesOfflineConfig(
                        series = seriesData.series,
                        seasons = seasons,
                        episodes = episodeOfflineConfigs,
                        wifiOnly = wifiOnlyDownload
                )
                offlineInteractor.addSeriesDownload(seriesDownloadConfig)

                selectedEpisodesMap.forEach { it.value.clear() }
                updateLists()
            }

        }
    }

    /**
     * Publishes quality options, counts and the start flag for all seasons, but tiles only for
     * selectedSeasonId.
     */
    private fun updateLists() {
        val offlineEpisodeList = this.offlineEpisodeList ?: return
        // Each option carries the total selected size at that quality, so the user can compare
        // qualities against free space.
        qualityOptionsLive.value = availableQualityOptions.map {
            VideoQualityOption(it, getSelectedEpisodesSizeMb(it), availableDiskSpaceMb)
        }
        // Defaults once to the first option, which has the highest ordinal.
        if (selectedQualityIndexLive.value == null) selectedQualityIndexLive.value = 0

        selectedItemsCountLive.value = getSelectedEpisodesCount()
        // Uses a strict comparison: 3800 MB selected with 3800 MB available does not allow a
        // start.
        canStartDownloadLive.value = getSelectedEpisodesCount() > 0 && getSelectedEpisodesSizeMb() < availableDiskSpaceMb

        seriesData?.episodesMap?.get(selectedSeasonId)?.let { episodes ->
            val episodeItems = mutableListOf<EpisodeConfigItem>()

            episodes.mapTo(episodeItems) { episode ->
                val offlineAsset = offlineEpisodeList.firstOrNull { it.episodeId == episode.id }
                // The non-null assertion relies on handleSeriesData having created a set for every
                // season, including selectedSeasonId.
                val isSelected = selectedEpisodesMap[selectedSeasonId]!!.contains(episode.id)
                val episodeDescription = when {
                    // Episodes with an unfinished download get no description
                    offlineAsset != null && offlineAsset.downloadState != DownloadState.FINISHED -> {
                        null
                    }
                    else -> "Серия ${episode.episodeNumber}"
                }
                EpisodeConfigItem(
                        id = episode.id,
                        imageUrl = episode.tileImage,
                        name = episode.name,
                        description = episodeDescription,
                        state = mapState(episode, offlineAsset, isSelected),
                        isSelected = isSelected
                )
            }

            val viewItems = mutableListOf<ViewItem>()
            // The select-all header goes first and is derived from the states of the tiles built
            // above.
            viewItems.add(toSelectAllEpisodesItem(episodeItems))
            viewItems.addAll(episodeItems)

            episodeTilesLive.value = viewItems
        }
    }

    /**
     * Without an asset, the state is NotAvailableForDownload when offline is disabled or the
     * quality has no bitrate. A selected episode is always AvailableForDownload, because its size
     * is already counted. Otherwise it must fit the remaining space: with 1000 MB free and 700 MB
     * selected, a 300 MB episode gets NotEnoughSpaceForDownload. With an asset, the state follows
     * its download state, and unlisted states fall back to NotAvailableForDownload.
     */
    private fun mapState(episode: Episode, offlineAsset: OfflineVideoAsset?, selected: Boolean): EpisodeConfigState {
        return if (offlineAsset == null) {
            if (!episode.isOfflineEnabled) {
                EpisodeConfigState.NotAvailableForDownload
            } else {
                getSelectedQualityOption()?.pickBitrate(episode.bitrates)?.let { selectedQualityBitrate ->
                    val downloadSizeMb = episode.getDownloadSizeMb(selectedQualityBitrate)
                    when (selected || canSelectAdditionalDownloadSize(downloadSizeMb)) {
                        true -> EpisodeConfigState.AvailableForDownload(downloadSizeMb)
                        false -> EpisodeConfigState.NotEnoughSpaceForDownload(downloadSizeMb)
                    }
                }
                        ?: EpisodeConfigState.NotAvailableForDownload
            }
        } else {
            when (offlineAsset.downloadState) {
                DownloadState.STARTED -> EpisodeConfigState.DownloadControl.InProgress(offlineAsset, offlineAsset.downloadProgress)
                DownloadState.QUEUED -> EpisodeConfigState.DownloadControl.Queued(offlineAsset)
                DownloadState.PAUSED_BY_USER,
                DownloadState.PAUSED_BY_CONNECT -> EpisodeConfigState.DownloadControl.Paused(offlineAsset, offlineAsset.downloadProgress)
                DownloadState.ERROR -> EpisodeConfigState.DownloadControl.Error(offlineAsset)
                DownloadState.FINISHED -> EpisodeConfigState.AlreadyDownloaded
                else -> EpisodeConfigState.NotAvailableForDownload
            }
        }
    }

    /**
     * Skips selected ids not found among the season's episodes; returns 0 for an unknown season or
     * a null quality.
     */
    private fun getSeasonSelectedEpisodesSizeMb(seasonId: String, quality: VideoQuality? = getSelectedQualityOption()): Int {
        return selectedEpisodesMap[seasonId]
                ?.mapNotNull { selectedEpisodeId ->
                    seriesData?.episodesMap?.get(seasonId)?.firstOrNull { selectedEpisodeId == it.id }
                }
                ?.sumOf { episode ->
                    quality?.pickBitrate(episode.bitrates)?.let { episode.getDownloadSizeMb(it) } ?: 0
                } ?: 0
    }

    /**
     * Strict: a size exactly equal to the remaining space is refused.
     */
    private fun canSelectAdditionalDownloadSize(sizeMb: Int) = sizeMb < availableDiskSpaceMb - getSelectedEpisodesSizeMb()

    /**
     * Compares the season's available size with free space minus selections in other seasons. For
     * example, with 2000 MB free and 900 MB selected, 400 of it in this season, the budget is
     * 1500, so a season needing 1500 reports not enough.
     */
    private fun isNotEnoughDiskSpaceForWholeSeason(requiredDiscSpaceMb: Int): Boolean {
        return requiredDiscSpaceMb >= availableDiskSpaceMb - (getSelectedEpisodesSizeMb() - getSeasonSelectedEpisodesSizeMb(selectedSeasonId))
    }

    /**
     * Checks in order: any tile lacking space, then nothing available (downloading beats
     * downloaded beats none), then the whole season not fitting. Otherwise it offers CanSelectAll,
     * marked selected only when every available tile is already selected.
     */
    private fun toSelectAllEpisodesItem(episodes: List<EpisodeConfigItem>): SelectAllEpisodesItem {
        return when {
            episodes.any { it.state is EpisodeConfigState.NotEnoughSpaceForDownload } -> SelectAllEpisodesItem(SelectAllState.NotEnoughSpace)

            else -> {
                val availableEpisodes = episodes.filter { it.state is EpisodeConfigState.AvailableForDownload }
                val availableDownloadSizeMb = availableEpisodes.sumOf { (it.state as EpisodeConfigState.AvailableForDownload).downloadSizeMb }
                when {
                    availableDownloadSizeMb == 0 -> when {
                        episodes.any { it.state is EpisodeConfigState.DownloadControl } -> SelectAllEpisodesItem(SelectAllState.AllEpisodesDownloading)
                        episodes.any { it.state is EpisodeConfigState.AlreadyDownloaded } -> SelectAllEpisodesItem(SelectAllState.AllEpisodesDownloaded)
                        else -> SelectAllEpisodesItem(SelectAllState.NoAvailableEpisodes)
                    }
                    isNotEnoughDiskSpaceForWholeSeason(availableDownloadSizeMb) -> SelectAllEpisodesItem(SelectAllState.NotEnoughSpace)
                    else -> SelectAllEpisodesItem(
                            SelectAllState.CanSelectAll(availableEpisodeIds = availableEpisodes.map { it.id }),
                            isSelected = episodes.firstOrNull { it.state is EpisodeConfigState.AvailableForDownload && !it.isSelected } == null
                    )
                }
            }
        }
    }
}
