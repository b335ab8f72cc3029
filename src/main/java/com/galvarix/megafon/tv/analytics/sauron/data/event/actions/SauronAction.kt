/*
 * Defines the player actions that ActionsEvent records, and maps each one to a fixed lowercase
 * string for Jackson.
 */
package com.galvarix.megafon.tv.analytics.sauron.data.event.actions

import com.fasterxml.jackson.annotation.JsonProperty

enum class SauronAction {
    /**
     * Jackson writes and reads the annotation value, not the constant name, so OVERLAY_ON becomes
     * "overlay_on". Renaming a constant leaves the JSON unchanged.
     */
    @JsonProperty("overlay_on")
    OVERLAY_ON,
    @JsonProperty("overlay_off")
    OVERLAY_OFF,
    @JsonProperty("vol_up")
    VOL_UP,
    @JsonProperty("vol_down")
    VOL_DOWN,
    @JsonProperty("brightness_up")
    BRIGHTNESS_UP,
    @JsonProperty("brightness_down")
    BRIGHTNESS_DOWN,
    @JsonProperty("seek")
    SEEK,
    @JsonProperty("zoom_in")
    ZOOM_IN,
    @JsonProperty("zoom_out")
    ZOOM_OUT,
    @JsonProperty("landscape")
    LANDSCAPE,
    @JsonProperty("portrait")
    PORTRAIT,
    @JsonProperty("next")
    NEXT,
    @JsonProperty("previous")
    PREVIOUS,
    @JsonProperty("lock_screen")
    LOCK_SCREEN,
    @JsonProperty("unlock_screen")
    UNLOCK_SCREEN,
    /**
     * Every value is its constant in lowercase, for example PIP_OFF to "pip_off".
     */
    @JsonProperty("pip")
    PIP,
    @JsonProperty("pip_off")
    PIP_OFF
}
