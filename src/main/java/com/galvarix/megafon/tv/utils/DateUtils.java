/*
 * Holds formatters built once in a static block: SimpleDateFormat patterns fixed to UTC, plus Joda
 * formatters for printing and parsing ISO 8601 and HTTP header dates. The three methods wrap the
 * Joda formatters. SimpleDateFormat is not thread-safe, so the public fields must not be used from
 * several threads at once.
 */
package com.galvarix.megafon.tv.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateUtils {

    public static final Calendar calendar;
    public static final SimpleDateFormat rfc3339DateFormat;
    public static final SimpleDateFormat playerShortTimeFormat;
    public static final SimpleDateFormat playerLongTimeFormat;
    public static final DateTimeFormatter iso8601DatePrinter;
    public static final DateTimeFormatter ISO8601DateParser;
    public static final DateTimeFormatter sHttpHeaderDateFormatter;

    static {
        calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        rfc3339DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        // Using UTC lets these patterns format a duration in milliseconds with no zone offset;
        // e.g. 90000 ms prints as 01:30.
        playerShortTimeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        playerLongTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        rfc3339DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        playerShortTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        playerLongTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Output is always in UTC, whatever zone the input DateTime carries.
        iso8601DatePrinter = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC);
        // Inputs without an offset are read in the device zone, and parsed values are expressed in
        // that zone.
        ISO8601DateParser = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.getDefault());
        // Locale.US keeps English day and month names parseable on devices with another default
        // locale.
        sHttpHeaderDateFormatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss z").withLocale(Locale.US);
    }


    public static String printIso8601Date(DateTime date) {
        return iso8601DatePrinter.print(date.getMillis());
    }

    public static DateTime parseIso8601Date(final String isoDate) {
        // Joda throws IllegalArgumentException on malformed input; callers must catch it.
        return ISO8601DateParser.parseDateTime(isoDate);
    }

    public static DateTime parseHttpHeaderDate(String date) {
        return sHttpHeaderDateFormatter.parseDateTime(date);
    }
}
