/*
 * Holds player state changes as three mutable lists, all empty by default, each serialized by
 * Jackson through its annotated getter.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.state_changes

import com.fasterxml.jackson.annotation.JsonProperty

data class StateChangesEvent(
    @get:JsonProperty
    val state: MutableList<SauronPlayerState> = mutableListOf(),
    @get:JsonProperty
    val timestampMs: MutableList<Long> = mutableListOf(),
    @get:JsonProperty
    val position: MutableList<Int> = mutableListOf()
)
