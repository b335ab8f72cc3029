/*
 * A JSON model of one A/B test, pairing its name with the assigned group.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class ABTestEntity(
    @get:JsonProperty("name")
    val name: String,
    @get:JsonProperty("group")
    val group: String
)
