/*
 * Room entity for a downloaded movie, with no foreign keys. Its row holds the display text, the
 * remote tile URL, an optional local tile path written later by MovieDao.saveTileImage, a rating,
 * nullable watch progress and the save time.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * BaseDao's IGNORE insert means saving the same movie id twice keeps the first row's fields.
 */
@Entity(tableName = TABLE_MOVIES)
data class OfflineMovie(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        val id: String,

        @ColumnInfo(name = COLUMN_NAME)
        val name: String,

        @ColumnInfo(name = COLUMN_TILE_SUBTITLE)
        val tileSubtitle: String,

        @ColumnInfo(name = COLUMN_TILE_IMAGE)
        val tileImageUrlNotNull: String,

        @ColumnInfo(name = COLUMN_TILE_IMAGE_PATH)
        val tileImagePath: String? = null,

        @ColumnInfo(name = COLUMN_PARENTAL_RATING)
        val parentalRating: String?,

        @ColumnInfo(name = COLUMN_WATCH_PROGRESS)
        val watchProgress: Int?,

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
