/*
 * Maps error kinds to the strings Jackson writes, so SOURCE becomes "source_error".
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.errors

import com.fasterxml.jackson.annotation.JsonProperty

enum class SauronErrorType {
    @JsonProperty("source_error")
    SOURCE,
    @JsonProperty("render_error")
    RENDER,
    @JsonProperty("other")
    OTHER
}
