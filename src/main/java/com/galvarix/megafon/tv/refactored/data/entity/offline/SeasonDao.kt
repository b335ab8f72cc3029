package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SeasonDao: BaseDao<OfflineSeason> {
  /**
   * Seasons come back in ascending number order, or an empty list when the series has none.
   */
  @Query("SELECT * FROM `OfflineSeason` WHERE seriesId = :seriesId ORDER BY number ASC")
  fun getSeriesSeasons(seriesId: String) : List<OfflineSeason>

  /**
   * Null when no season has this id.
   */
  @Query("SELECT * FROM `OfflineSeason` WHERE id = :seasonId")
  fun getSeason(seasonId: String): OfflineSeason?

  @Query("SELECT COUNT(*) FROM `OfflineSeason` WHERE seriesId = :seriesId")
  fun getSeriesSeasonsCount(seriesId: String): Int

  @Query("DELETE FROM `OfflineSeason` WHERE id = :seasonId")
  fun delete(seasonId: String)
}
