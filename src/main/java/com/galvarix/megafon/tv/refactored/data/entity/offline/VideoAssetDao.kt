/*
 * Room queries over OfflineVideoAsset, alone or joined with OfflineMovie and OfflineEpisode, most
 * of them filtered by a list of download states. Results come back as plain values, RxJava
 * Observable or Single, or LiveData, and the Observable and LiveData forms emit again when the
 * tables they read change. Update queries change chosen columns of one asset, found by its id.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface VideoAssetDao : BaseDao<OfflineVideoAsset> {
  /**
   * Returns null when no asset has this id.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE id = :assetId")
  fun getAssetById(assetId: String): OfflineVideoAsset?

  @Query("SELECT * FROM OfflineMovie LEFT JOIN OfflineVideoAsset ON OfflineMovie.id = OfflineVideoAsset.movieId WHERE OfflineVideoAsset.downloadState in (:states)")
  fun getMoviesWithAssetsObservable(states: List<DownloadState>): Observable<List<MovieWithAsset>>

  /**
   * Reads OfflineMovie alone by id, and Room's Single fails with an error when no row matches.
   */
  @Query("SELECT * FROM OfflineMovie WHERE id = :movieId")
  fun getMovieWithAsset(movieId: String): Single<MovieWithAsset>

  /**
   * The WHERE on the asset column leaves out movies that have no asset row, even though the join
   * is a LEFT JOIN.
   */
  @Query("SELECT * FROM OfflineMovie LEFT JOIN OfflineVideoAsset ON OfflineMovie.id = OfflineVideoAsset.movieId WHERE OfflineVideoAsset.movieId = :movieId")
  fun getMovieAssetLive(movieId: String): LiveData<OfflineVideoAsset>

  /**
   * Returns null when no asset points at the movie; if several do, Room takes the first row.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE movieId = :movieId")
  fun getMovieAsset(movieId: String): OfflineVideoAsset?

  @Query("SELECT * FROM OfflineVideoAsset WHERE episodeId = :episodeId")
  fun getEpisodeAsset(episodeId: String): OfflineVideoAsset?

  @Query("SELECT * FROM OfflineEpisode LEFT JOIN OfflineVideoAsset ON OfflineEpisode.id = OfflineVideoAsset.episodeId WHERE OfflineVideoAsset.downloadState in (:states)")
  fun getEpisodesWithAssetsObservable(states: List<DownloadState>): Observable<List<EpisodeWithAsset>>

  /**
   * Returns a list at once rather than a stream, so, as with the other non-reactive queries, Room
   * rejects calls on the main thread unless main-thread queries are allowed.
   */
  @Query("SELECT * FROM OfflineEpisode LEFT JOIN OfflineVideoAsset ON OfflineEpisode.id = OfflineVideoAsset.episodeId WHERE OfflineEpisode.seasonId = :seasonId AND OfflineVideoAsset.downloadState in (:states)")
  fun getEpisodesWithAssetsForSeasonObservable(seasonId: String, states: List<DownloadState>): List<EpisodeWithAsset>

  /**
   * Filters on the episode's serialId column, whereas getAssetsForSeriesObservable filters on the
   * asset's own seriesId.
   */
  @Query("SELECT * FROM OfflineEpisode LEFT JOIN OfflineVideoAsset ON OfflineEpisode.id = OfflineVideoAsset.episodeId WHERE OfflineEpisode.serialId = :seriesId AND OfflineVideoAsset.downloadState in (:states)")
  fun getEpisodesWithAssetsForSeriesObservable(seriesId: String, states: List<DownloadState>): Observable<List<EpisodeWithAsset>>

  /**
   * Gives at most one asset per season. The subquery keeps one episode id for each season of the
   * series, and the outer query groups by series and season again; SQLite does not specify which
   * row it keeps in a group.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE episodeId IN (SELECT id FROM OfflineEpisode WHERE serialId = :seriesId GROUP BY seasonId) GROUP BY seriesId, seasonId")
  fun getAssetsForSeries(seriesId: String): List<OfflineVideoAsset>

  /**
   * Returns one asset for each season among those in the given states, and SQLite picks which one.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE seriesId = :seriesId AND downloadState in (:states) GROUP BY seasonId")
  fun getAssetsForSeriesObservable(seriesId: String, states: List<DownloadState>): Observable<List<OfflineVideoAsset>>

  /**
   * An empty states list builds an empty IN list, which matches no rows.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE downloadState in (:states)")
  fun getAssetsInStates(states: List<DownloadState>): List<OfflineVideoAsset>

  @Query("SELECT * FROM OfflineVideoAsset WHERE downloadState in (:states)")
  fun getAssetsObservable(states: List<DownloadState>): Observable<List<OfflineVideoAsset>>

  /**
   * Room's Observable emits nothing while no row has this id.
   */
  @Query("SELECT * FROM OfflineVideoAsset WHERE id = :assetId")
  fun getAssetObservable(assetId: String): Observable<OfflineVideoAsset>

  @Query("SELECT COUNT(*) FROM OfflineVideoAsset WHERE downloadState in (:states)")
  fun getAssetCount(states: List<DownloadState>): Int

  /**
   * LiveData form of getAssetCount, which updates when the asset table changes.
   */
  @Query("SELECT COUNT(*) FROM OfflineVideoAsset WHERE downloadState in (:states)")
  fun getAssetCountLive(states: List<DownloadState>): LiveData<Int>

  /**
   * Changes only downloadState; an unknown id changes nothing.
   */
  @Query("UPDATE OfflineVideoAsset SET downloadState = :state WHERE id = :assetId")
  fun updateState(assetId: String, state: DownloadState)

  /**
   * getDownloadSizeLeftMb reads this value as a percentage, so a value outside 0..100 gives a
   * negative or inflated size.
   */
  @Query("UPDATE OfflineVideoAsset SET downloadProgress = :progress WHERE id = :assetId")
  fun updateDownloadProgress(assetId: String, progress: Int)

  /**
   * Sets the four playback fields together in one statement and leaves every other column as it
   * is.
   */
  @Query("UPDATE OfflineVideoAsset SET streamUrl = :streamUrl, assetFileId = :assetFileId, cookie = :cookie, lastWatchPosition = :lastWatchPosition WHERE id = :assetId")
  fun updateStreamInfo(
    assetId: String,
    streamUrl: String,
    assetFileId: String,
    cookie: String,
    lastWatchPosition: Int
  )

  /**
   * The Single emits the number of rows changed: 1 for an existing id, 0 otherwise.
   */
  @Query("UPDATE OfflineVideoAsset SET lastWatchPosition = :watchPosition WHERE id = :assetId")
  fun updateWatchPosition(assetId: String, watchPosition: Int): Single<Int>

  @Query("UPDATE OfflineVideoAsset SET widevineOfflineKey = :key WHERE id = :assetId")
  fun updateWidevineKey(assetId: String, key: String)
}
