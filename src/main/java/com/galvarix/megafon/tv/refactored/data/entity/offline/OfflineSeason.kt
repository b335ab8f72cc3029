/*
 * Room entity for a season that belongs to a series. Deleting the series cascades to its seasons.
 * Because of the foreign key in OfflineEpisode, deleting a season also removes its episodes.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

@Entity(
        tableName = TABLE_SEASONS,
        foreignKeys = [
            ForeignKey(entity = OfflineSeries::class,
                    parentColumns = [COLUMN_ID],
                    childColumns = [COLUMN_SERIES_ID],
                    onDelete = CASCADE)])
data class OfflineSeason(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        val id: String,

        @ColumnInfo(name = COLUMN_SERIES_ID, index = true)
        val seriesId: String,

        @ColumnInfo(name = COLUMN_NAME)
        val name: String
)
