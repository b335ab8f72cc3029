/*
 * Describes an event read from JSON whose start_at setter moves the time into the user's
 * time-shift zone.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import org.joda.time.DateTime

data class Event(
    @get:JsonProperty val id: Int,
    @get:JsonProperty val name: String?,
    @get:JsonProperty val alias: String,
    @get:JsonProperty val description: String?,
    @get:JsonProperty("processed_image_ids") val images: Images?,
    @get:JsonProperty val competitionStage: String?,
    @get:JsonProperty val parentalRating: Int?) {

    /**
     * Appends a plus sign, so a rating of 16 gives "16+"; a null rating gives null.
     */
    fun getParentalRatingString() =
        parentalRating?.let { "$it+" }

    // Stored in the user's time-shift time zone
    @JsonProperty("start_at")
    var startsAt: DateTime = DateTime()
        set(value) {
            // withZone keeps the same instant, so isFutureEvent is unaffected. UserProfileManager
            // must be ready whenever start_at is set.
            field = value.withZone(UserProfileManager.get().timeShiftTimeZone)
        }

    fun isFutureEvent(): Boolean {
        return startsAt.isAfterNow
    }
}
