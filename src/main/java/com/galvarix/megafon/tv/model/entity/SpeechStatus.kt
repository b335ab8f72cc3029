/*
 * Speech states, each serialized as the lowercase string in its JsonProperty annotation, such as
 * "win" for WIN.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

enum class SpeechStatus {
    @JsonProperty("wait") WAIT,
    @JsonProperty("active") ACTIVE,
    @JsonProperty("finish") FINISH,
    @JsonProperty("win") WIN
}
