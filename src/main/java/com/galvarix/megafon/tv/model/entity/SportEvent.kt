/*
 * Models a sport event parsed from JSON together with its broadcast programmes. It derives a
 * display status, a progress value and a preferred programme from the programmes' time-based
 * states. Every getter is computed again on each read against the current clock, so results change
 * over time.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import org.joda.time.DateTime

data class SportEvent(
    @get:JsonProperty val event: Event,
    @get:JsonProperty val competition: Competition? = null,
    @get:JsonProperty val sport: Sport? = null,
    @get:JsonProperty val programmes: List<SportProgram>?
) {
    sealed class Status {
        data class Future(val dateTime: DateTime) : Status()
        data class Live(val progress: Double) : Status()
        object Complete : Status()
    }

    /**
     * Taken from the first programme whose progress is non-null, meaning it has started and not
     * yet ended. It is null when programmes is null or no programme is in progress.
     */
    val progress: Double?
        get() = programmes?.firstOrNull { it.progress != null }?.progress

    fun findLiveProgramWithOwnership(ownership: Ownership?): SportProgram? =
        programmes?.firstOrNull {
            // A programme matches only if it lies strictly between its start and end and the
            // ownership covers one of its packages.
            it.startsAt.isBeforeNow && it.endsAt.isAfterNow && it.isWithOwnership(ownership)
        }

    fun findProgramWithOwnership(ownership: Ownership?): SportProgram? =
        programmes?.firstOrNull { it.isWithOwnership(ownership) }

    val status: Status
        get() {
            // A live programme takes precedence over an upcoming one, and a null progress is
            // reported as 0.0.
            programmes?.firstOrNull { it.state == Program.ProgramState.LIVE }?.let {
                return Status.Live(it.progress ?: 0.0)
            }

            programmes?.firstOrNull { it.state == Program.ProgramState.UPCOMING }?.let {
                return Status.Future(it.startsAt)
            }

            // With no live or upcoming programme, including when programmes is null, the event's
            // own start decides between Future and Complete.
            return when {
                event.startsAt.isAfterNow -> Status.Future(event.startsAt)
                else -> Status.Complete
            }
        }

    /**
     * Uses the same live-then-upcoming order as status, but gives null instead of falling back to
     * the event.
     */
    val priorityProgram: SportProgram?
        get() = programmes?.firstOrNull { it.state == Program.ProgramState.LIVE }
            ?: programmes?.firstOrNull { it.state == Program.ProgramState.UPCOMING }
}
