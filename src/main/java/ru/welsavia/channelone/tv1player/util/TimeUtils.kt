/*
 * Formats and parses clock-only HH:mm:ss times. The current UTC time is turned into text, and text
 * is parsed back into a Date moved forward by three hours. It also times a suspend block in
 * seconds.
 */
package ru.welsavia.channelone.tv1player.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    private val LOCALE_RU = Locale("ru")

    fun getUTCdatetimeAsString(): String {
        val sdf = SimpleDateFormat("HH:mm:ss", LOCALE_RU)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date())
    }

    fun getUTCdatetimeAsDate(): Date? {
        return stringDateToDate(getUTCdatetimeAsString())
    }

    fun Double.msToSeconds() = this / 1000

    fun stringDateToDate(strDate: String?): Date? {
        val dateFormat = SimpleDateFormat("HH:mm:ss", LOCALE_RU)
        var dateToReturn: Date? = null
        try {
            dateToReturn = dateFormat.parse(strDate)
            val cal = Calendar.getInstance()
            cal.time = dateToReturn
            // Only the time of day is parsed, so adding 3 hours can roll past midnight; for
            // example, 22:30:00 becomes 01:30:00 on the following day. Text that does not match
            // the pattern leaves the result null.
            cal.add(Calendar.HOUR, 3)
            dateToReturn = cal.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateToReturn
    }

    suspend fun measureTimeInSec(payload: suspend () -> Unit): Double {
        val start = System.currentTimeMillis()
        payload()
        // Elapsed wall-clock milliseconds are converted to seconds; for example, 1500 ms gives
        // 1.5.
        return (System.currentTimeMillis() - start).toDouble().msToSeconds()
    }
}
