/*
 * Carries a playback position as a long under the JSON key "position". The only constructor takes
 * the starting position.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlaybackOptions implements Entity {
    @JsonProperty("position")
    private long position;

    public PlaybackOptions(long pPosition) {
        setPosition(pPosition);
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long pPosition) {
        position = pPosition;
    }
}
