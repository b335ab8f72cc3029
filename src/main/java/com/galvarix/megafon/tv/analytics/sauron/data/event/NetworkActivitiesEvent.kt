/*
 * Collects network download samples in four mutable lists. They default to empty, so a fresh
 * instance can be appended to before Jackson serializes it.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event

import com.fasterxml.jackson.annotation.JsonProperty

data class NetworkActivitiesEvent(
        @get:JsonProperty val timestamp: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val elapsed: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val downloaded: MutableList<Int> = mutableListOf(),
        @get:JsonProperty val position: MutableList<Int> = mutableListOf()
)
