/*
 * Represents one broadcast programme of a sport event. Its start and end times are moved into the
 * user's time-shift zone whenever they are assigned. Duration, elapsed time, progress and state
 * are therefore all computed in that zone against the current clock. Ownership matching compares
 * the programme's group packages with the ownership's content id.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import org.joda.time.DateTime
import org.joda.time.Duration

data class SportProgram(
    private val id: String,
    @get:JsonProperty val channelId: String,
    @get:JsonProperty val groupPackageIds: List<String>?
) : BaseContent(ContentKind.Programme, id) {
    /**
     * A null or suspended ownership never matches, and a null package list also gives false.
     */
    fun isWithOwnership(ownership: Ownership?): Boolean =
        when {
            ownership == null -> false
            ownership.isSuspended -> false
            else -> groupPackageIds?.any { it == ownership.contentId } ?: false
        }

    @get:JsonProperty
    val id_: String
        get() = id

    @JsonProperty
    var startsAt: DateTime = DateTime()
        set(value) {
            // The zone is applied on every assignment, including JSON deserialisation. Until a
            // value is set, the field holds the construction time in the default zone.
            field = value.withZone(UserProfileManager.get().timeShiftTimeZone)
        }

    @JsonProperty
    var endsAt: DateTime = DateTime()
        set(value) {
            field = value.withZone(UserProfileManager.get().timeShiftTimeZone)
        }

    val duration: Duration
        get() = Duration(startsAt, endsAt)

    val elapsed: Duration
        get() = Duration(
            startsAt,
            DateTime.now().withZone(UserProfileManager.get().timeShiftTimeZone)
        )

    val progress: Double?
        get() {
            val duration = duration.standardSeconds
            val elapsed = elapsed.standardSeconds

            return when {
                // Seconds are whole values. For example, a duration of 600 and an elapsed time of
                // 150 give 0.25. A negative elapsed time before the start, or one beyond the end,
                // gives null.
                elapsed in 0..duration -> elapsed / duration.toDouble()
                else -> null
            }
        }

    val state: Program.ProgramState get() = when {
            // A start exactly at now counts as LIVE, and an end exactly at now counts as FINISHED.
            // The current time is read separately for each comparison.
            startsAt > DateTime.now().withZone(UserProfileManager.get().timeShiftTimeZone) -> Program.ProgramState.UPCOMING
            endsAt > DateTime.now().withZone(UserProfileManager.get().timeShiftTimeZone) -> Program.ProgramState.LIVE
            else -> Program.ProgramState.FINISHED
        }
}
