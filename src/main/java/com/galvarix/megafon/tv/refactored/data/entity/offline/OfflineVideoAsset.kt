/*
 * Room row for one downloaded video, linked by foreign keys to an OfflineMovie or OfflineEpisode
 * row so that deleting the parent also deletes the asset. It keeps download state and progress,
 * size inputs, stream, cookie and DRM data, the chosen player and the expiry time. isExpired
 * checks that expiry against the current clock each time it is read.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Both child columns are nullable, and SQLite skips a foreign key check when its child column is
 * null.
 */
@Entity(
  foreignKeys = [ForeignKey(
    entity = OfflineEpisode::class,
    parentColumns = arrayOf("id"),
    childColumns = arrayOf("episodeId"),
    onDelete = ForeignKey.CASCADE
  ), ForeignKey(
    entity = OfflineMovie::class,
    parentColumns = arrayOf("id"),
    childColumns = arrayOf("movieId"),
    onDelete = ForeignKey.CASCADE
  )]
)
data class OfflineVideoAsset(
  @PrimaryKey
  val id: String,
  val ownershipId: String,
  val movieId: String? = null,
  val episodeId: String? = null,
  val seasonId: String? = null,
  val seriesId: String? = null,
  val duration: Int,
  val downloadState: DownloadState,
  val downloadProgress: Int,
  val bitrate: Int,
  val storageRelativePath: String,
  val wifiOnlyDownload: Boolean,
  val expiresAt: DateTime,
  val saveTimestamp: Long,

  val streamUrl: String? = null,
  val lastWatchPosition: Int? = null,

  val assetFileId: String? = null,
  val cookie: String? = null,
  val widevineOfflineKey: String? = null,
  val drmType: DrmType,
  val softwareDrm: Boolean,
  val playerType: PlayerType,
  val analyticsLabel: String,
  val notificationTitle: String
) {
  // Counts whole minutes from now until expiresAt, so 59 seconds left gives 0 minutes and already
  // counts as expired; past times give negative minutes.
  val isExpired: Boolean
    get() = Period(DateTime.now(), expiresAt, PeriodType.minutes()).minutes <= 0
}
