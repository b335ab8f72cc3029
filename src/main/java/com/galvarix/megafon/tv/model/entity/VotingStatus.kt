/*
 * Voting states, each read from the lowercase JSON strings wait, active and finish.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

enum class VotingStatus {
    @JsonProperty("wait")
    WAIT,
    @JsonProperty("active")
    ACTIVE,
    @JsonProperty("finish")
    FINISH
}
