/*
 * Holds one episode's offline settings; analyticsLabel defaults to the episode's name unless
 * passed explicitly.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import com.galvarix.megafon.tv.model.entity.content.Episode

data class EpisodeOfflineConfig(
        val episode: Episode,
        val seasonId: String,
        val bitrate: Int,
        val analyticsLabel: String = episode.name,
        val notificationTitle: String
)
