/*
 * Reads the overlay size from the JSON "size" field into a float named percents.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class ParentalRatingOverlay(
    @JsonProperty("size")
    val percents: Float
)
