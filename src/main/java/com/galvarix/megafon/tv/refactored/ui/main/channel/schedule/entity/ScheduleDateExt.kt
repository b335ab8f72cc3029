package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Pages change at 05:00 local time, not at midnight.
 */
private val transitionTime = LocalTime(5, 0)

fun LocalDate.withTransitionTime(): DateTime = toDateTime(transitionTime)

fun DateTime.withTransitionTime(): DateTime = withTime(transitionTime)

// times before the transition hour belong to the previous day's page
fun DateTime.mapToPageDate(): DateTime {
    return withTimeAtStartOfDay().let {
        // For example, 03:00 on the 10th maps to 00:00 on the 9th, while 05:00 stays on the 10th.
        // The result is always a start of day.
        if (isBefore(it.withTransitionTime())) it.minusDays(1) else it
    }
}
