/*
 * Trailer stream info with its duration in seconds from JSON.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class StoriesTrailerData(
    val streams: VideoStreamInfo,
    @JsonProperty("trailer_duration")
    val durationSec: Long
)
