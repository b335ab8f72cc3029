/*
 * Records network changes as mutable lists, one per attribute, each starting empty.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.network_changes

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * localType and localSubtype carry no JsonProperty annotation, unlike type, timestamp and
 * position, whose getters are marked for serialization.
 */
data class NetworkChangesEvent(
        val localType: MutableList<Int> = mutableListOf(),
        val localSubtype: MutableList<Int> = mutableListOf(),
        @get:JsonProperty
        val type: MutableList<SauronNetworkType> = mutableListOf(),
        @get:JsonProperty
        val timestamp: MutableList<Long> = mutableListOf(),
        @get:JsonProperty
        val position: MutableList<Int> = mutableListOf()
)
