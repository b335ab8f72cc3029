/*
 * Estimates download sizes in whole megabytes from duration and bitrate, adding four percent
 * overhead.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import com.galvarix.megafon.tv.model.entity.content.Episode

fun OfflineVideoAsset.getDownloadSizeLeftMb(): Int {
    val asset = this
    // For example, duration 100, progress 50 and bitrate 8388608 give 52 MB remaining.
    return ((asset.duration * 1.04 * (100 - asset.downloadProgress)) / 100 * asset.bitrate).getBitToMb()
  }

fun Episode.getDownloadSizeMb(bitrate: Int): Int {
  val episode = this
  return (episode.duration * 1.04 * bitrate).getBitToMb()
}

fun Double.getBitToMb(): Int =
  (this / 8 / 1024 / 1024).toInt() // to convert to MB
