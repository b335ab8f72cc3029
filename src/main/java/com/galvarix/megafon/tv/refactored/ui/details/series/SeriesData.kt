/*
 * Groups a series, its seasons and episode lists keyed by string; an absent key yields null from
 * the map.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series

data class SeriesData(
        val series: Series,
        val seasons: List<Season>,
        val episodesMap: Map<String, List<Episode>>
)
