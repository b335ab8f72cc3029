/*
 * Formats a TV program time relative to today, treating the broadcast day as running from 05:00 to
 * 05:00 instead of from midnight.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;

import com.galvarix.megafon.tv.R;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;

public class StringUtils {

    @Deprecated
    public static String toProgramDateTimeString(Context context, LocalDateTime dateTime) {
        LocalDateTime now = LocalDateTime.now();

        // день телепрограммы начинается в 05:00
        if (now.getHourOfDay() < 5)
            now = now.minusDays(1);

        // The current time and the program time both shift back one day before 05:00. For example,
        // a program at 01:30 after midnight, viewed at 23:00 the evening before, still counts as
        // today.
        if (dateTime.getHourOfDay() < 5)
            dateTime = dateTime.minusDays(1);

        int days = Days.daysBetween(now.toLocalDate(), dateTime.toLocalDate()).getDays();
        if (days == 0)
            return context.getString(R.string.today_at, dateTime.toString("HH:mm"));
        if (days == -1)
            return context.getString(R.string.yesterday_at, dateTime.toString("HH:mm"));
        if (days == 1)
            return context.getString(R.string.tomorrow_at, dateTime.toString("HH:mm"));

        // Programs more than one day away fall back to day.month and time, without a year.
        return dateTime.toString("dd.MM, HH:mm");
    }

}
