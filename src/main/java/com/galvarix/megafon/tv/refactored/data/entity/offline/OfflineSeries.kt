/*
 * Room row for a saved series tile, keyed by id. The image URL column never holds null, so
 * tileImageUrl turns an empty value back into null.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class OfflineSeries(
  @PrimaryKey
  val id: String,
  val name: String,
  val tileSubtitle: String,
  @ColumnInfo(name = "tileImageUrl")
  val tileImageUrlNotNull: String,
  @ColumnInfo(name = "offlineImagePath")
  val tileImagePath: String? = null,
  val parentalRating: String?,
  val saveTimestamp: Long
) {
  /**
   * An empty stored URL reads as null, and any other text passes through unchanged.
   */
  val tileImageUrl: String?
    get() = tileImageUrlNotNull.ifEmpty { null }
}
