/*
 * Rating data with a set flag, a count and a text, each bound through its getter to a JSON key of
 * the same name.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Rate(
        @get:JsonProperty("set")
        val set: Boolean,
        @get:JsonProperty("count")
        val count: Int,
        @get:JsonProperty("text")
        val text: String)
