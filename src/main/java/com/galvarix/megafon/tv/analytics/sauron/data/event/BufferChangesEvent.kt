/*
 * Holds buffer-length samples as three mutable lists that Jackson writes under their property
 * names, with one value per list for each sample.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event

import com.fasterxml.jackson.annotation.JsonProperty

data class BufferChangesEvent(
        @get:JsonProperty val timestamp: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val length: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val position: MutableList<Int> = mutableListOf()
)
