/*
 * Logs user actions as action, timestamp and position lists. Each action serializes through its
 * SauronAction string.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.actions

import com.fasterxml.jackson.annotation.JsonProperty

data class ActionsEvent(
        @get:JsonProperty val action: MutableList<SauronAction> = mutableListOf(),
        @get:JsonProperty val timestamp: MutableList<Long> = mutableListOf(),
        @get:JsonProperty val position: MutableList<Int> = mutableListOf()
)
