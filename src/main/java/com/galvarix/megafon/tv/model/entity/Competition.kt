/*
 * Describes a competition read from JSON; its images come from "processed_image_ids" and may be
 * absent.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Competition(
        @get:JsonProperty val id: Int,
        @get:JsonProperty val name: String,
        @get:JsonProperty val alias: String,
        @get:JsonProperty("processed_image_ids") val images: Images?)
