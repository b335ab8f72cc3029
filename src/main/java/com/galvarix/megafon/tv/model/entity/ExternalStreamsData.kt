/*
 * Carries an optional stream URL taken from the "androidtv" JSON field.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class ExternalStreamsData(
        @JsonProperty("androidtv")
        val streamUrl: String?
)
