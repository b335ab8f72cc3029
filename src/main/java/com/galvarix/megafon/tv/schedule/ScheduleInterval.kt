/*
 * Holds a date range around today and tests whether a time's day lies within it.
 */
package com.galvarix.megafon.tv.schedule

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class ScheduleInterval(
    val start: DateTime,
    val end: DateTime
) {

    fun contains(dateTime: DateTime): Boolean {
        val date = dateTime.toLocalDate()
        // The start day is included and the end day excluded, so from() covers today minus two
        // through today plus two.
        return !date.isBefore(start.toLocalDate()) && date.isBefore(end.toLocalDate())
    }

    companion object {

        fun from(): ScheduleInterval {
            val start = LocalDate.now().minusDays(2).withTransitionTime()
            val end = LocalDate.now().plusDays(3).withTransitionTime()
            return ScheduleInterval(start, end)
        }
    }
}
