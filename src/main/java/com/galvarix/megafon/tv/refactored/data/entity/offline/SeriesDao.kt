/*
 * Room access to saved series rows: lookup by id as a nullable value or an RxJava Single, delete
 * by id, and update of the local tile image path.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single

@Dao
interface SeriesDao: BaseDao<OfflineSeries> {
  @Query("SELECT * FROM OfflineSeries WHERE id = :seriesId")
  fun getSeries(seriesId: String): OfflineSeries?

  @Query("SELECT * FROM OfflineSeries WHERE id = :seriesId")
  fun getSeriesSingle(seriesId: String): Single<OfflineSeries>

  @Query("DELETE FROM OfflineSeries WHERE id = :seriesId")
  fun delete(seriesId: String)

  /**
   * Writes only the offlineImagePath column; an unknown id updates nothing.
   */
  @Query("UPDATE OfflineSeries SET offlineImagePath = :path WHERE id = :seriesId")
  fun saveTileImage(seriesId: String, path: String)
}
