/*
 * Counter parameters in which contentId maps to the JSON key id, and statConfigUrl is optional
 * with a null default.
 */
package com.galvarix.megafon.tv.model.entity.meta

import com.fasterxml.jackson.annotation.JsonProperty

data class ValvoroTvCountersParams(
    @JsonProperty("id")
    val contentId: String,
    val statConfigUrl: String? = null
)
