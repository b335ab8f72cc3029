/*
 * Pairs a search kind with a query string, both read from JSON.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionSearch(
        @JsonProperty("kind") val kind: String,
        @JsonProperty("query") val query: String
)
