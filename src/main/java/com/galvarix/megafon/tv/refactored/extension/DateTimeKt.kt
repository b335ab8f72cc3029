/*
 * Formats Joda DateTime values as schedule and watch labels. The two relative formatters share one
 * rule: both the current moment and the target move back a day when their local hour is before 5,
 * so times up to 04:59 belong to the previous broadcast day. The calendar-day difference then
 * picks a string resource through ResHelper. Other differences fall back to a Russian-locale day
 * and month format.
 */
package com.galvarix.megafon.tv.refactored.extension

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDateTime

fun DateTime.formatProgramTime(): String {
    val rawNow = LocalDateTime.now()
    // Example: at 02:30 on the 11th, now counts as the 10th, so a program at 23:00 on the 10th is
    // labelled today.
    val now = if (rawNow.hourOfDay < 5) rawNow.minusDays(1) else rawNow

    val rawThen = this.toLocalDateTime()
    val then = if (rawThen.hourOfDay < 5) rawThen.minusDays(1) else rawThen

    // Counted between the shifted local dates; negative when then is earlier.
    val daysDiff = Days.daysBetween(now.toLocalDate(), then.toLocalDate()).days
    return when (daysDiff) {
        -1 -> ResHelper.getString(R.string.yesterday_at, then.toString("HH:mm"))
        0 -> ResHelper.getString(R.string.today_at, then.toString("HH:mm"))
        1 -> ResHelper.getString(R.string.tomorrow_at, then.toString("HH:mm"))
        else -> then.toString("d MMMM, HH:mm", Locale("ru"))
    }
}

fun DateTime.formatWatchTime(): String {
    val rawNow = LocalDateTime.now()
    val now = if (rawNow.hourOfDay < 5) rawNow.minusDays(1) else rawNow

    val rawThen = this.toLocalDateTime()
    val then = if (rawThen.hourOfDay < 5) rawThen.minusDays(1) else rawThen

    val daysDiff = Days.daysBetween(now.toLocalDate(), then.toLocalDate()).days
    // Unlike formatProgramTime there is no yesterday case, so -1 and earlier use the dated
    // watch_at string.
    return when (daysDiff) {
        0 -> ResHelper.getString(R.string.watch_today_at, then.toString("HH:mm"))
        1 -> ResHelper.getString(R.string.watch_tomorrow_at, then.toString("HH:mm"))
        else -> ResHelper.getString(R.string.watch_at, then.toString("d MMMM", Locale("ru")), then.toString("HH:mm"))
    }
}

/**
 * Keeps the same instant and changes only the zone.
 */
fun DateTime.toUTC(): DateTime = withZone(DateTimeZone.UTC)

/**
 * The hours and minutes are read in this DateTime's own zone, not the device zone.
 */
fun DateTime.formatShortTime(): String = toLocalDateTime().toString("HH:mm")

/**
 * The current time in timeZone; a null zone gives the default zone.
 */
fun getDateNow(timeZone: DateTimeZone?): DateTime = DateTime(timeZone)
