/*
 * Formats second counts as hh:mm:ss, and formats timestamps or dates with a caller's pattern in
 * the default locale or Locale.JAPAN. It also converts a date string between two patterns looked
 * up by id. Format and parse failures give "".
 */
package app.util

import app.core.resources.AppInitializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间工具类
 */
object TimeUtils {

    //秒数转为时分秒
    fun formatDuration(seconds: Long): String {
        // Example: 3725 s gives 1 hour, 125 s left gives 2 minutes, 5 s left, so "01:02:05". Hours
        // of 100 or more print every digit, so 360000 s gives "100:00:00".
        var seconds = seconds
        val hours = seconds / 3600
        seconds %= 3600
        val minutes = seconds / 60
        seconds %= 60
        val hoursText = if (hours == 0L) "00" else if (hours < 10) "0$hours" else hours
        val minutesText = if (minutes == 0L) "00" else if (minutes < 10) "0$minutes" else minutes
        val secs = if (seconds == 0L) "00" else if (seconds < 10) "0$seconds" else seconds
        return "$hoursText:$minutesText:$secs"
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    //时间戳转年月日
    fun formatTimestamp(format: String, timestamp: Long): String {
        var time = ""
        // A new formatter is made on each call, so none is shared between threads.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        try {
            time = sdf.format(Date(timestamp))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    fun formatDateJapan(format: String, date: Date): String {
        var sdf: SimpleDateFormat
        var time = ""
        // Locale.JAPAN only affects locale text such as month and weekday names in the pattern.
        sdf = SimpleDateFormat(format, Locale.JAPAN)
        try {
            time = sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * Input that does not match the first pattern throws ParseException and gives "".
     */
    fun convertDateFormat(inputDate: String): String {
        val inputFormat =
            SimpleDateFormat(AppInitializer.getTranslatedString(30421), Locale.getDefault())
        val outputFormat =
            SimpleDateFormat(AppInitializer.getTranslatedString(30423), Locale.getDefault())
        return try {
            val date = inputFormat.parse(inputDate)
            outputFormat.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }
}
