/*
 * Recommendation kind whose two constants map to the JSON strings hot and cold.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

enum class UserRecommendationType {
    @JsonProperty("hot")
    HOT,
    @JsonProperty("cold")
    COLD
}
