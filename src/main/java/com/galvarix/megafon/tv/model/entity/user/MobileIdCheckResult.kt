/*
 * Holds the result of a mobile ID check: a status that Jackson maps from lowercase JSON strings,
 * and an optional household context for the authentication.
 */
package com.galvarix.megafon.tv.model.entity.user

import com.fasterxml.jackson.annotation.JsonProperty

data class MobileIdCheckResult(
    @JsonProperty("status")
    val status: Status,
    @JsonProperty("household_context")
    val householdContext: HouseholdAuthContext?
) {
    enum class Status {
        @JsonProperty("in_progress") IN_PROGRESS,
        @JsonProperty("accepted") ACCEPTED,
        @JsonProperty("declined") DECLINED,
        @JsonProperty("unknown") UNKNOWN;
    }
}
