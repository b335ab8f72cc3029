/*
 * A JSON answer with a required first level, an optional second level, and a custom flag.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class AnswerEntity(@get:JsonProperty("level1") val level1: String,
                        @get:JsonProperty("level2") val level2: String?,
                        @get:JsonProperty("custom") val custom: Boolean)
