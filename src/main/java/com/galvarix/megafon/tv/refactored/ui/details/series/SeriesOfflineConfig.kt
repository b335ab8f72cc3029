/*
 * Collects a series, its seasons, per-episode offline configs and a wifiOnly flag into one
 * immutable value.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series

data class SeriesOfflineConfig(
        val series: Series,
        val seasons: List<Season>,
        val episodes: List<EpisodeOfflineConfig>,
        val wifiOnly: Boolean
)
