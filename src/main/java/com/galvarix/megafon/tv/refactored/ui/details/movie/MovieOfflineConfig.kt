/*
 * Bundles a movie with its chosen stream, bitrate and Wi-Fi-only flag as one immutable value with
 * value-based equality.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.Movie

data class MovieOfflineConfig(
    val movie: Movie,
    val videoStreamInfo: VideoStreamInfo,
    val bitrate: Int,
    val wifiOnly: Boolean
)
