package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SeasonDao: BaseDao<OfflineSeason> {
  /**
   * Seasons come back in the order they were saved, or an empty list when the series has none.
   */
  @Query("SELECT * FROM $TABLE_SEASONS WHERE $COLUMN_SERIES_ID = :seriesId ORDER BY rowid ASC")
  fun getSeriesSeasons(seriesId: String) : List<OfflineSeason>

  /**
   * Null when no season has this id.
   */
  @Query("SELECT * FROM $TABLE_SEASONS WHERE $COLUMN_ID = :seasonId")
  fun getSeason(seasonId: String): OfflineSeason?

  @Query("SELECT COUNT(*) FROM $TABLE_SEASONS WHERE $COLUMN_SERIES_ID = :seriesId")
  fun getSeriesSeasonsCount(seriesId: String): Int

  @Query("DELETE FROM $TABLE_SEASONS WHERE $COLUMN_ID = :seasonId")
  fun delete(seasonId: String)
}
