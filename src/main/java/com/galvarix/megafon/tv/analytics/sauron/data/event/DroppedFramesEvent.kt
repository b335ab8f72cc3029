/*
 * Stores dropped-frame data as four independent mutable lists, each starting empty. Nothing in
 * this class keeps their lengths in step.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event

import com.fasterxml.jackson.annotation.JsonProperty

data class DroppedFramesEvent(
        @get:JsonProperty val frames: MutableList<Int> = mutableListOf(),
        @get:JsonProperty val timestamp: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val elapsed: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val position: MutableList<Int> = mutableListOf()
)
