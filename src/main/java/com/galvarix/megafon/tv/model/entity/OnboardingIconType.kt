/*
 * Icon kinds for onboarding descriptions. Each constant reads and writes as the string in its
 * JsonProperty annotation rather than its own name.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

enum class OnboardingIconType {
    @JsonProperty("films") MOVIES,
    @JsonProperty("tv") TV,
    /**
     * The JSON value "traffic" maps to HAPPY, and "films" above maps to MOVIES.
     */
    @JsonProperty("traffic") HAPPY,
    @JsonProperty("devices") DEVICES,
    @JsonProperty("download") DOWNLOAD,
    @JsonProperty("pause") PAUSE,
    @JsonProperty("star") STAR,
    @JsonProperty("thumb_up") THUMB_UP
}
