/*
 * Stores and reads the offline-download catalogue: metadata rows for movies, series, seasons and
 * episodes, each downloadable movie or episode paired with an OfflineVideoAsset row that holds its
 * download state, stream details, DRM settings and expiry. The save methods write the metadata
 * rows first, then a QUEUED asset whose id equals the movie or episode id. Later update calls fill
 * in stream info, state, progress, key and watch position by that asset id. Reads come in
 * synchronous, RxJava and LiveData forms, mostly filtered by the DownloadState groups
 * visibleToUser, downloading or deleted.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import androidx.lifecycle.LiveData

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineDatabase
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineEpisode
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineMovie
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieOfflineConfig
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesOfflineConfig
import com.galvarix.megafon.tv.service.OfflineStorage
import com.galvarix.megafon.tv.utils.AppUtils

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

import org.joda.time.DateTime

/**
 * Thin layer over the five DAOs of one OfflineDatabase; every method here reads or writes straight
 * through them, adding only mapping, ordering and file cleanup.
 */
class OfflineRepository(private val offlineDatabase: OfflineDatabase) {

    /**
     * Each DAO is fetched once, when the repository is built, and reused by every call.
     */
    private val movieDao = offlineDatabase.movieDao()
    private val seriesDao = offlineDatabase.seriesDao()
    private val seasonDao = offlineDatabase.seasonDao()
    private val episodeDao = offlineDatabase.episodeDao()
    private val videoAssetDao = offlineDatabase.videoAssetDao()

    fun getAssetSync(assetId: String) = videoAssetDao.getAssetById(assetId)
    fun getMovieAssetSync(movieId: String) = videoAssetDao.getMovieAsset(movieId)
    fun getEpisodeAssetSync(episodeId: String) = videoAssetDao.getEpisodeAsset(episodeId)
    fun getSeriesAssetsSync(seriesId: String) = videoAssetDao.getAssetsForSeries(seriesId)

    /**
     * Assets whose state is in DownloadState.visibleToUser, the same filter used by the observe
     * and count methods below.
     */
    fun getAllAssetsSync() = videoAssetDao.getAssetsInStates(DownloadState.visibleToUser)

    fun getDownloadQueueSync() = videoAssetDao.getAssetsInStates(DownloadState.downloading)
    /**
     * Only fully downloaded assets, unlike the download queue, which takes the whole downloading
     * group.
     */
    fun getFinishedAssetsSync() = videoAssetDao.getAssetsInStates(listOf(DownloadState.FINISHED))

    fun getDeletedAssetsSync() = videoAssetDao.getAssetsInStates(DownloadState.deleted)

    fun getMovie(movieId: String) = movieDao.getMovie(movieId)

    fun getEpisode(episodeId: String) = episodeDao.getEpisode(episodeId)
    fun getSeries(seriesId: String) = seriesDao.getSeries(seriesId)

    fun observeAsset(assetId: String) = videoAssetDao.getAssetObservable(assetId)

    fun observeAssetsWithOffline(): Observable<List<OfflineVideoAsset>> =
        videoAssetDao.getAssetsObservable(DownloadState.visibleToUser)

    fun observeMoviesWithOffline(): Observable<List<MovieWithAsset>> =
        videoAssetDao.getMoviesWithAssetsObservable(DownloadState.visibleToUser)

    /**
     * Episodes with visible assets are reduced to their series ids, and distinct keeps the first
     * occurrence of each, so a series with five downloaded episodes appears once.
     */
    fun observeSeriesWithOffline(): Observable<List<OfflineSeries>> =
        videoAssetDao.getEpisodesWithAssetsObservable(DownloadState.visibleToUser)
            .map { allEpisodes -> allEpisodes.map { it.episode.seriesId }.distinct() }.map {
                // Each series row is read synchronously inside the map on the emitting thread; ids
                // with no series row are dropped by mapNotNull.
                it.mapNotNull { seriesId -> seriesDao.getSeries(seriesId) }
            }

    fun observeSeriesAssets(seriesId: String): Observable<List<OfflineVideoAsset>> =
        videoAssetDao.getAssetsForSeriesObservable(seriesId, DownloadState.visibleToUser)

    /**
     * Groups visible episodes by season into a LinkedHashMap, so iteration follows the order
     * getSeriesSeasons returns.
     */
    fun observeSeriesForManagement(seriesId: String): Observable<Map<OfflineSeason, List<EpisodeWithAsset>>> =
        videoAssetDao.getEpisodesWithAssetsForSeriesObservable(seriesId, DownloadState.visibleToUser)
            .map { allEpisodes ->
                val resultMap = LinkedHashMap<OfflineSeason, List<EpisodeWithAsset>>()
                for (season in seasonDao.getSeriesSeasons(seriesId)) {
                    val seasonEpisodes = allEpisodes.filter { it.episode.seasonId == season.id }
                    // Seasons with no visible episode are skipped. For example, episodes 3 and 1
                    // in season A and none in B give {A: [1, 3]}.
                    if (seasonEpisodes.isEmpty()) continue
                    resultMap[season] = seasonEpisodes.sortedBy { it.episode.episodeNumber }
                }
                return@map resultMap
            }

    fun getSeriesSingle(seriesId: String) = seriesDao.getSeriesSingle(seriesId)

    fun getMovieForPlayback(movieId: String) = videoAssetDao.getMovieWithAsset(movieId)

    /**
     * The series, its seasons and per-season FINISHED episodes come back in one Single. The third
     * list runs parallel to the seasons list, so index i holds the episodes of seasons[i].
     */
    fun getSeriesForPlayback(seriesId: String): Single<Triple<OfflineSeries, List<OfflineSeason>, List<List<EpisodeWithAsset>>>> =
        Single.fromCallable { seriesDao.getSeries(seriesId) }
            .map { series ->
                val seasons = seasonDao.getSeriesSeasons(seriesId)
                val episodesPerSeason =
                    seasons.map { videoAssetDao.getEpisodesWithAssetsForSeasonObservable(it.id, listOf(DownloadState.FINISHED)) }
                return@map Triple(series, seasons, episodesPerSeason)
            }

    /**
     * The count query runs on each subscription, not when this method is called.
     */
    fun getOfflineAssetsCount() =
        Single.fromCallable { videoAssetDao.getAssetCount(DownloadState.visibleToUser) }

    fun getMovieAssetLive(movieId: String) = videoAssetDao.getMovieAssetLive(movieId)

    fun getOfflineAssetsCountLive() =
        videoAssetDao.getAssetCountLive(DownloadState.visibleToUser)

    fun saveMovie(movieOfflineConfig: MovieOfflineConfig, ownership: Ownership, drm: DrmMode) {
        // Rent is checked first and keeps the ownership's own expiry. Subscription gives now + 14
        // days, lifetime purchase now + 30 days. Any other ownership type expires at the moment of
        // saving.
        val expirationTime: DateTime = if (ownership.ownershipType.isRent) {
            (ownership.expirationTime)
        } else if (ownership.ownershipType.isSubscription) {
            (DateTime.now().plusDays(14))
        } else if (ownership.ownershipType == OwnershipType.LIFETIME_PURCHASE) {
            (DateTime.now().plusDays(30))
        } else {
            (DateTime.now())
        }

        // A missing vertical tile is stored as an empty string, since the column is non-null.
        val offlineMovie = OfflineMovie(
            id = movieOfflineConfig.movie.id,
            name = movieOfflineConfig.movie.name,
            tileSubtitle = movieOfflineConfig.movie.subtitle,
            tileImageUrlNotNull = movieOfflineConfig.movie.images.verticalTile ?: "",
            parentalRating = movieOfflineConfig.movie.parentalRatingString,
            watchProgress = movieOfflineConfig.movie.watchProgress,
            saveTimestamp = DateTime.now().millis
        )
        // The movie row is written before its asset row.
        movieDao.insert(offlineMovie)

        // Asset id, movieId and storage path all equal the movie id. The asset starts QUEUED at
        // progress 0. Both movie.meta and a stream URL for the chosen DRM must be present, or !!
        // throws before the asset insert.
        val offlineAsset = OfflineVideoAsset(
            id = offlineMovie.id,
            ownershipId = ownership.contentId,
            movieId = offlineMovie.id,
            lastWatchPosition = movieOfflineConfig.videoStreamInfo.position,
            duration = movieOfflineConfig.movie.meta!!.duration,
            downloadState = DownloadState.QUEUED,
            downloadProgress = 0,
            bitrate = movieOfflineConfig.bitrate,
            storageRelativePath = offlineMovie.id,
            wifiOnlyDownload = movieOfflineConfig.wifiOnly,
            saveTimestamp = DateTime.now().millis,
            expiresAt = expirationTime,
            streamUrl = movieOfflineConfig.videoStreamInfo.getUrlForDrm(drm.drm)!!,
            assetFileId = movieOfflineConfig.videoStreamInfo.assetFileId,
            cookie = movieOfflineConfig.videoStreamInfo.cookie,
            drmType = drm.drm,
            softwareDrm = drm.isSoftware,
            playerType = PlayerType.EXO,
            analyticsLabel = movieOfflineConfig.movie.name,
            notificationTitle = movieOfflineConfig.movie.name
        )
        videoAssetDao.insert(offlineAsset)
    }

    /**
     * All episodes saved in one call share a single expiry of now + 14 days, whatever the
     * ownership.
     */
    fun saveSeries(seriesOfflineConfig: SeriesOfflineConfig, drm: DrmMode) {
        val expirationTime = DateTime.now().plusDays(14)

        // The series tile comes from the last season's base content; if any link in that chain is
        // null, an empty string is stored.
        val offlineSeries = OfflineSeries(
            id = seriesOfflineConfig.series.id,
            name = seriesOfflineConfig.series.name,
            tileSubtitle = seriesOfflineConfig.series.subtitle,
            tileImageUrlNotNull = seriesOfflineConfig.series.seasons?.lastOrNull()?.baseContent?.images?.verticalTile ?: "",
            parentalRating = seriesOfflineConfig.series.parentalRatingString,
            saveTimestamp = DateTime.now().millis
        )

        seriesDao.insert(offlineSeries)

        // Seasons are inserted before episodes, so deleteSeasonIfEmpty and the management grouping
        // can later find them by series id.
        for (season in seriesOfflineConfig.seasons) {
            seasonDao.insert(
                OfflineSeason(
                    id = season.id,
                    seriesId = seriesOfflineConfig.series.id,
                    name = season.name
                )
            )
        }

        for (episodeConfig in seriesOfflineConfig.episodes) {
            val offlineEpisode = OfflineEpisode(
                id = episodeConfig.episode.id,
                seasonId = episodeConfig.seasonId,
                seriesId = seriesOfflineConfig.series.id,
                name = episodeConfig.episode.name,
                episodeNumber = episodeConfig.episode.episodeNumber,
                tileImageUrlNotNull = episodeConfig.episode.images.verticalTile ?: "",
                parentalRating = episodeConfig.episode.parentalRatingString,
                saveTimestamp = DateTime.now().millis
            )

            episodeDao.insert(offlineEpisode)

            // Episode assets carry no stream URL, file id or cookie yet; updateStreamInfoIfAbsent
            // supplies them later. ownershipId is set to the season id.
            val offlineAsset = OfflineVideoAsset(
                id = offlineEpisode.id,
                ownershipId = offlineEpisode.seasonId,
                episodeId = offlineEpisode.id,
                seasonId = offlineEpisode.seasonId,
                seriesId = offlineEpisode.seriesId,
                duration = episodeConfig.episode.duration,
                downloadState = DownloadState.QUEUED,
                downloadProgress = 0,
                bitrate = episodeConfig.bitrate,
                storageRelativePath = offlineEpisode.seriesId +
                        File.separator +
                        episodeConfig.seasonId +
                        File.separator +
                        episodeConfig.episode.id,
                wifiOnlyDownload = seriesOfflineConfig.wifiOnly,
                saveTimestamp = DateTime.now().millis,
                expiresAt = expirationTime,
                drmType = drm.drm,
                softwareDrm = drm.isSoftware,
                playerType = PlayerType.EXO,
                analyticsLabel = episodeConfig.analyticsLabel,
                notificationTitle = episodeConfig.notificationTitle
            )
            videoAssetDao.insert(offlineAsset)
        }
    }

    /**
     * Values already on the asset win, and only missing URL, file id or cookie are taken from
     * contentStreams. The watch position is always overwritten with contentStreams.position.
     */
    fun updateStreamInfoIfAbsent(
        asset: OfflineVideoAsset,
        contentStreams: VideoStreamInfo
    ) {
        videoAssetDao.updateStreamInfo(
            asset.id,
            asset.streamUrl ?: contentStreams.getUrlForDrm(
                asset.drmType
            )!!,
            asset.assetFileId ?: contentStreams.assetFileId,
            asset.cookie ?: contentStreams.cookie,
            contentStreams.position
        )
    }

    fun updateAssetState(assetId: String, newState: DownloadState) =
        videoAssetDao.updateState(assetId, newState)

    /**
     * The progress value is stored as given, with no range check here.
     */
    fun updateAssetDownloadProgress(assetId: String, progress: Int) =
        videoAssetDao.updateDownloadProgress(assetId, progress)

    fun updateAssetWidevineKey(assetId: String, widevineKey: String) =
        videoAssetDao.updateWidevineKey(assetId, widevineKey)

    fun updateWatchPosition(assetId: String, watchPosition: Int) =
        videoAssetDao.updateWatchPosition(assetId, watchPosition)

    fun saveMovieTileImage(movieId: String, path: String) = movieDao.saveTileImage(movieId, path)

    fun saveSeriesTileImage(seriesId: String, path: String) = seriesDao.saveTileImage(seriesId, path)

    fun saveEpisodeTileImage(episodeId: String, path: String) =
        episodeDao.saveTileImage(episodeId, path)

    fun deleteAsset(asset: OfflineVideoAsset) = videoAssetDao.delete(asset)

    /**
     * Removes the tile file named by the movie id, then the movie row. A file error is only
     * logged, so the row is deleted either way. The asset row is removed separately through
     * deleteAsset.
     */
    fun deleteMovie(id: String) {
        try {
            File(OfflineStorage.getOfflineMoviesTilesPath(), id).delete()
        } catch (t: Exception) {
            timber.log.Timber.w(t)
        }
        movieDao.delete(id)
    }

    /**
     * Acts only when the series has no seasons left, so it is meaningful after deleteSeasonIfEmpty
     * has removed the last season.
     */
    fun deleteSeriesIfEmpty(id: String) {
        if (seasonDao.getSeriesSeasonsCount(id) == 0) {
            try {
                // Clears the whole tile folder of the series; a failure is logged and the row is
                // still deleted.
                AppUtils.clearFolder(OfflineStorage.getOfflineSeriesTilesPath(id))
            } catch (t: Exception) {
                timber.log.Timber.w(t)
            }
            seriesDao.delete(id)
        }
    }

    fun deleteSeasonIfEmpty(id: String) {
        // Acts only once the season has no episodes, which holds after deleteEpisode removed the
        // last one.
        if (episodeDao.getSeasonEpisodesCount(id) == 0) {
            try {
                // The season is read before its row is deleted because the tile folder path needs
                // its series id. If the season or series id is missing, the folder is left as is.
                val season = seasonDao.getSeason(id)
                season?.seriesId?.let {
                    AppUtils.clearFolder(OfflineStorage.getOfflineEpisodesTilesPath(it, id))
                }
            } catch (t: Exception) {
                timber.log.Timber.w(t)
            }
            seasonDao.delete(id)
        }
    }

    fun deleteEpisode(id: String) {
        try {
            // The episode is read before deletion to build its tile path from series and season
            // ids. A missing episode skips the file step, but the delete by id still runs.
            val episode = episodeDao.getEpisode(id)
            episode?.let {
                File(
                    OfflineStorage.getOfflineEpisodesTilesPath(episode.seriesId, episode.seasonId),
                    id
                ).delete()
            }
        } catch (t: Exception) {
            timber.log.Timber.w(t)
        }
        episodeDao.delete(id)
    }

    /**
     * Wipes every table of the offline database in one call; tile files on disk are not touched
     * here.
     */
    fun clearAll() = offlineDatabase.clearAllTables()
}
