package com.galvarix.megafon.tv.schedule

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

@JvmField
val transitionTime = LocalTime(5, 0)

fun LocalDate.withTransitionTime(): DateTime {
    return toDateTime(transitionTime)
}

// Times before the transition time belong to the previous day's page
fun DateTime.mapToPageDate(): DateTime {
    val dateTime = withTimeAtStartOfDay()
    // For example, 03:30 on the 10th maps to the 9th, while 05:00 maps to the 10th.
    return if (isBefore(dateTime.withTime(transitionTime))) {
        dateTime.minusDays(1)
    } else {
        dateTime
    }
}
