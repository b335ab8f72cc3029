/*
 * Sport record with an id, a name and an alias, all non-null and exposed to Jackson through their
 * getters.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Sport(
        @get:JsonProperty val id: Int,
        @get:JsonProperty val name: String,
        @get:JsonProperty val alias: String
)
