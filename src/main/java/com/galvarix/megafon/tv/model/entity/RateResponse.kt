/*
 * Wraps UserRateData under the JSON key user_data. The property is a var, so it can be reassigned
 * after construction.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class RateResponse(
        @get:JsonProperty("user_data")
        var userRateData: UserRateData)
