package insect.identification.identifier.identity.utils

import android.icu.text.DecimalFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats a Date to the given pattern
 *
 * @param pattern the pattern
 * @param locale the locale
 * @param timeZone the timeZone
 * @return Formatted String
 */
fun Date.format(pattern: Pattern, locale: Locale = Locale.getDefault(), timeZone: TimeZone = TimeZone.getDefault()): String =
    with(SimpleDateFormat(pattern.value, if (locale.language == Locale.FRENCH.language || locale.language == Locale.FRANCE.language) Locale.FRENCH else Locale.ENGLISH)) {
        // Only French or English symbols are used; any other language falls back to English.
        setTimeZone(timeZone)
        format(this@format)
    }

/**
 * Converts a long to a date
 *
 * @return Date
 */
fun Long.toDate(): Date  {
    // Treats the Long as epoch milliseconds.
    val currentCalendar = Calendar.getInstance()
    currentCalendar.timeInMillis = this
    return currentCalendar.time
}

/**
 * Converts a String to a Date
 *
 * @param pattern the pattern
 * @param locale the locale
 * @return nullable Date
 */
fun String.toDate(pattern: Pattern, locale: Locale = Locale.getDefault()): Date? {
    val format = SimpleDateFormat(pattern.value, locale)
    var date: Date? = null
    try {
        // Returns null when the text does not match the pattern.
        date = format.parse(this)
    } catch (e: ParseException) {
    }
    return date
}

/**
 * Gets the Beginning of the day from the calendar
 *
 * @return Calendar
 */
fun Calendar.toBeginningOfDay(): Calendar {
    // Each helper clones first, so the receiver is never modified.
    val calendar = this.clone() as Calendar
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar
}

/**
 * Gets the end of the day from the calendar
 *
 * @return Calendar
 */
fun Calendar.toEndOfDay(): Calendar {
    val calendar = this.clone() as Calendar
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar
}

/**
 * Gets the beginning of the month from the Calendar
 *
 * @return Calendar
 */
fun Calendar.toBeginningOfMonth(): Calendar {
    val calendar = this.clone() as Calendar
    calendar[Calendar.DATE] = 1
    return calendar.toBeginningOfDay()
}

/**
 * Gets the end of the month from the Calendar
 *
 * @return Calendar
 */
fun Calendar.toEndOfMonth(): Calendar {
    val calendar = this.clone() as Calendar
    // Uses the month's real length, e.g. 29 for February in a leap year.
    calendar[Calendar.DATE] = calendar.getActualMaximum(Calendar.DATE)
    return calendar.toEndOfDay()
}

/**
 * Gets the beginning of the quarter from the Calendar
 *
 * @return Calendar
 */
fun Calendar.toBeginningOfQuarter(): Calendar {
    val calendar = this.clone() as Calendar
    when (calendar.toQuarterInYear()) {
        // Months are zero-based: 0, 3, 6 and 9 are January, April, July and October.
        1 -> calendar.set(calendar[Calendar.YEAR], 0, 1)
        2 -> calendar.set(calendar[Calendar.YEAR], 3, 1)
        3 -> calendar.set(calendar[Calendar.YEAR], 6, 1)
        4 -> calendar.set(calendar[Calendar.YEAR], 9, 1)
    }
    return calendar.toBeginningOfDay()
}

/**
 * Gets the end of the quarter from the calendar
 *
 * @return Calendar
 */
fun Calendar.toEndOfQuarter(): Calendar {
    val calendar = this.clone() as Calendar
    when (calendar.toQuarterInYear()) {
        // Days 31, 30, 30 and 31 are the last days of March, June, September and December.
        1 -> calendar.set(calendar[Calendar.YEAR], 2, 31)
        2 -> calendar.set(calendar[Calendar.YEAR], 5, 30)
        3 -> calendar.set(calendar[Calendar.YEAR], 8, 30)
        4 -> calendar.set(calendar[Calendar.YEAR], 11, 31)
    }
    return calendar.toEndOfDay()
}

/**
 * Rounds a Double to the number of decimals passed as parameter
 *
 * @param decimals the number of decimals
 * @return Double rounded
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    // E.g. 3.14159.round(2): 314.159 rounds to 314, giving 3.14. A decimals value of zero or less
    // rounds to a whole number.
    return Math.round(this * multiplier).toDouble() / multiplier
}

/**
 * Gets the beginning of the year from the calendar
 *
 * @return Calendar
 */
fun Calendar.toBeginningOfYear(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.set(Calendar.MONTH, 0)
    calendar.set(Calendar.DATE, 1)
    return calendar.toBeginningOfDay()
}

/**
 * Gets the end of the year from the calendar
 *
 * @return Calendar
 */
fun Calendar.toEndOfYear(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.set(Calendar.MONTH, 11)
    calendar.set(Calendar.DATE, 31)
    return calendar.toEndOfDay()
}


/**
 * Gets the quarter in year from the calendar
 *
 * @return the quarter, from 1 to 4
 */
fun Calendar.toQuarterInYear(): Int = (clone() as Calendar)[Calendar.MONTH] / 3 + 1

/**
 * Gets the Monday of the current week, Sunday counting as the last day of the week
 *
 * @return Calendar
 */
fun Calendar.toFirstDateOfWeek(): Calendar {
    val calendar = this.clone() as Calendar
    calendar.firstDayOfWeek = Calendar.MONDAY
    // Sunday is counted as 8 so it steps back six days. E.g. Wednesday (4) gives 2 - 4 = -2, which
    // lands on Monday.
    val daysToRemove = if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        8
    } else {
        calendar.get(Calendar.DAY_OF_WEEK)
    }
    val daysToAdd = calendar.firstDayOfWeek - daysToRemove
    calendar.add(Calendar.DAY_OF_WEEK, daysToAdd)
    return calendar.toBeginningOfDay()
}

fun Long.valueToDisplay(): String {
    val format = SimpleDateFormat(
        Constants.FORMAT_DD_MM_YYYY,
        Locale.getDefault()
    )
    // Formatted in the default time zone.
    val date = Date(this)
    return format.format(date)
}

fun Long.valueToDisplayDDMMYY(): String {
    val format = SimpleDateFormat(
        "dd/MM/yy",
        Locale.getDefault()
    )
    val date = Date(this)
    return format.format(date)
}

fun Double.numberFormatedToString() : String {
    // At most two decimals with trailing zeros dropped, e.g. 2.5 gives "2.5" and 3.0 gives "3".
    // android.icu needs API 24.
    val df = DecimalFormat("#.##")
    return df.format(this)
}

fun String.Companion.format(format: String, vararg args: Any?): String {
    // Formats with the default locale.
    return java.lang.String.format(format, *args)
}

fun Double.truncatingRemainder(devider: Double): Double {
    // The sign follows the dividend, e.g. -7.5 % 2.0 is -1.5.
    return this%devider
}
