/*
 * Collects player errors column by column: each attribute has its own mutable list, filled by
 * callers, and Jackson writes every list as a JSON array.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.errors

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorsEvent(
    @get:JsonProperty
    val type: MutableList<SauronErrorType> = mutableListOf(),
    @get:JsonProperty
    val timestamp: MutableList<Long> = mutableListOf(),
    @get:JsonProperty
    val reason: MutableList<String> = mutableListOf(),
    @get:JsonProperty
    val stackTrace: MutableList<String> = mutableListOf(),
    @get:JsonProperty
    val position: MutableList<Int> = mutableListOf()
)
