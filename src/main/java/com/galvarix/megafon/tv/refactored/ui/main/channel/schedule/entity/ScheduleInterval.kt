/*
 * A half-open range of calendar days used to filter schedule pages. Both factories move the ends
 * to the transition time and push the end one day later.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class ScheduleInterval(
    val start: DateTime,
    val end: DateTime
) {
    fun contains(dateTime: DateTime) = dateTime.toLocalDate().run {
        // Only dates are compared, start inclusive and end exclusive. For example, from(2) on day
        // D gives D-2 through D+3, accepting D-2 up to D+2.
        !isBefore(start.toLocalDate()) && isBefore(end.toLocalDate())
    }

    companion object {
        fun from(daysOffset: Int): ScheduleInterval =
            from(
                LocalDate.now().minusDays(daysOffset).withTransitionTime(),
                LocalDate.now().plusDays(daysOffset).withTransitionTime()
            )

        fun from(start: DateTime, end: DateTime): ScheduleInterval = ScheduleInterval(
            start.withTransitionTime(),
            end.plusDays(1).withTransitionTime()
        )
    }
}
