/*
 * Room entity for a downloaded episode. Foreign keys link it to both its season and its series
 * with cascade, so deleting either parent removes the episode row. tileImageUrl exposes the stored
 * non-null URL as nullable.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

/**
 * Both child columns are indexed, as Room expects for foreign-key columns, so each cascade can
 * find child rows by index.
 */
@Entity(
        tableName = TABLE_EPISODES,
        foreignKeys = [
            ForeignKey(entity = OfflineSeason::class,
                    parentColumns = [COLUMN_ID],
                    childColumns = [COLUMN_SEASON_ID],
                    onDelete = CASCADE),
            ForeignKey(entity = OfflineSeries::class,
                    parentColumns = [COLUMN_ID],
                    childColumns = [COLUMN_SERIES_ID],
                    onDelete = CASCADE)])
/**
 * tileImagePath stays null until EpisodeDao.saveTileImage writes it. Because BaseDao inserts with
 * IGNORE, re-saving an existing id keeps the old row.
 */
data class OfflineEpisode(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        val id: String,

        @ColumnInfo(name = COLUMN_SEASON_ID, index = true)
        val seasonId: String,

        @ColumnInfo(name = COLUMN_SERIES_ID, index = true)
        val seriesId: String,

        @ColumnInfo(name = COLUMN_NAME)
        val name: String,

        @ColumnInfo(name = COLUMN_EPISODE_NUMBER)
        val episodeNumber: Int,

        @ColumnInfo(name = COLUMN_TILE_IMAGE)
        val tileImageUrlNotNull: String,

        @ColumnInfo(name = COLUMN_TILE_IMAGE_PATH)
        val tileImagePath: String? = null,

        @ColumnInfo(name = COLUMN_PARENTAL_RATING)
        val parentalRating: String?,

        @ColumnInfo(name = COLUMN_SAVE_TIMESTAMP)
        val saveTimestamp: Long
) {

    // An empty stored URL means there is no tile image
    val tileImageUrl: String? get() {
        return if (tileImageUrlNotNull.isNotEmpty()) {
            tileImageUrlNotNull
        } else {
            null
        }
    }
}
