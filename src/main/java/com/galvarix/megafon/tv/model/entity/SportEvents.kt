/*
 * Holds a JSON list of sport events with optional sport and competition ids.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class SportEvents(
    @get:JsonProperty val sportId: Int?,
    @get:JsonProperty val items: List<SportEvent>,
    @get:JsonProperty val competitionId: Int?
)
