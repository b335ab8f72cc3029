/*
 * Room DAO for offline episodes. It deletes or fetches one episode by id, counts the episodes of a
 * season, and records a local tile image path. Whole-object inserts and deletes come from BaseDao.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EpisodeDao : BaseDao<OfflineEpisode> {

    @Query("DELETE FROM $TABLE_EPISODES WHERE $COLUMN_ID = :episodeId")
    fun delete(episodeId: String)

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM $TABLE_EPISODES WHERE $COLUMN_ID = :episodeId")
    fun getEpisode(episodeId: String): OfflineEpisode?

    @Query("SELECT COUNT(*) FROM $TABLE_EPISODES WHERE $COLUMN_SEASON_ID = :seasonId")
    fun getSeasonEpisodesCount(seasonId: String): Int

    @Query("UPDATE $TABLE_EPISODES SET $COLUMN_TILE_IMAGE_PATH = :path WHERE $COLUMN_ID = :episodeId")
    fun saveTileImage(episodeId: String, path: String)
}
