/*
 * Names the player states a state-change event can record; Jackson writes each one as the
 * lowercase string in its annotation.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.state_changes

import com.fasterxml.jackson.annotation.JsonProperty

enum class SauronPlayerState {
    @JsonProperty("joining")
    JOINING,
    @JsonProperty("closed")
    CLOSED,
    @JsonProperty("playback")
    PLAYBACK,
    @JsonProperty("buffering")
    BUFFERING,
    @JsonProperty("error")
    ERROR,
    @JsonProperty("seek")
    SEEK,
    @JsonProperty("pause")
    PAUSE
}
