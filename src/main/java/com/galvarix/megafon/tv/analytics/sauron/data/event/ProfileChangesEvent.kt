/*
 * Stores profile switches column-wise for Jackson, with lists that start empty and grow
 * independently.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Resolution is kept as raw strings, while profile, bitrate and position are Ints. Data-class
 * equality compares the list contents.
 */
data class ProfileChangesEvent(
        @get:JsonProperty val timestampMs: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val profile: MutableList<Int> = mutableListOf(),
        @get:JsonProperty val resolution: MutableList<String> = mutableListOf(),
        @get:JsonProperty val bitrate: MutableList<Int> = mutableListOf(),
        @get:JsonProperty val position: MutableList<Int> = mutableListOf()
)
