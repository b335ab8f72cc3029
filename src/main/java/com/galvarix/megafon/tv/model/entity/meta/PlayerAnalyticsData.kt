/*
 * Carries analytics settings read from JSON: an on/off flag, the endpoint pieces, timer and
 * stack-trace options in Params, and user info kept as a raw JsonNode tree.
 */
package com.galvarix.megafon.tv.model.entity.meta

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class PlayerAnalyticsData(
    @JsonProperty
    val enabled: Boolean,
    @JsonProperty
    val url: String,
    @JsonProperty
    val path: String,
    @JsonProperty
    val params: Params,
    @JsonProperty
    val userInfo: JsonNode
) {
    /**
     * Joined with no separator, so url "a/" and path "b" give "a/b"; computed once at construction
     * and left out of data-class equality.
     */
    val apiUrl = "$url$path"

    /**
     * bufferChangesSendTimer is the only nullable setting.
     */
    data class Params(
        @JsonProperty
        val stateReportTimer: Int,
        @JsonProperty
        val messageSendTimer: Int,
        @JsonProperty
        val retryTimers : List<Int>,
        @JsonProperty
        val sendStacktrace: Boolean,
        @JsonProperty
        val sendInitStackTrace: Boolean,
        @JsonProperty
        val bufferChangesSendTimer: Long?
    )
}
