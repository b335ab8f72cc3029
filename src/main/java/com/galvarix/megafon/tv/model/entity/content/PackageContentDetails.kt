/*
 * Holds a package's contents as series, film and channel lists, each paired with a count, read by
 * Jackson from the named JSON fields. Missing fields default to an empty list or zero. The counts
 * are separate fields and are not derived from list sizes.
 */
package com.galvarix.megafon.tv.model.entity.content

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.ContentViewModel

data class PackageContentDetails(
        @get:JsonProperty("series_list")
        val series: List<ContentViewModel<Series>> = emptyList(),
        @get:JsonProperty("series_count")
        val seriesCount: Int = 0,
        @get:JsonProperty("films")
        val movies: List<ContentViewModel<Movie>> = emptyList(),
        @get:JsonProperty("films_count")
        val moviesCount: Int = 0,
        @get:JsonProperty("channels")
        val channels: List<ContentViewModel<Channel>> = emptyList(),
        @get:JsonProperty("channels_count")
        val channelsCount: Int = 0
) {
    /**
     * Channel gives channels and Film gives movies. Every other kind, including Unknown, Season
     * and Episode, falls through to the series list.
     */
    fun getContentList(kind: ContentKind): List<ContentViewModel<out BaseContent>> {
        return when(kind) {
            ContentKind.Channel -> channels
            ContentKind.Film -> movies
            else -> series
        }
    }
}
