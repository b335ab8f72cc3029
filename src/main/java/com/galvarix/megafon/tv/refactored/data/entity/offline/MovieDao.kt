/*
 * Room DAO for offline movies. It deletes or fetches a movie by id, returning null if absent, and
 * updates the locally saved tile image path. BaseDao supplies object inserts and deletes.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MovieDao : BaseDao<OfflineMovie> {

    @Query("DELETE FROM $TABLE_MOVIES WHERE $COLUMN_ID = :movieId")
    fun delete(movieId: String)

    @Query("SELECT * FROM $TABLE_MOVIES WHERE $COLUMN_ID = :movieId")
    fun getMovie(movieId: String): OfflineMovie?

    @Query("UPDATE $TABLE_MOVIES SET $COLUMN_TILE_IMAGE_PATH = :path WHERE $COLUMN_ID = :movieId")
    fun saveTileImage(movieId: String, path: String)
}
