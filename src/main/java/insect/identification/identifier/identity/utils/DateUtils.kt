/*
 * Formats a Date as a date or a time of day. Each call creates a new SimpleDateFormat that uses
 * the default locale and time zone.
 */
package insect.identification.identifier.identity.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    @JvmStatic
    fun toSimpleString(date: Date): String {
        val format = SimpleDateFormat("dd/MM/yyy")
        return format.format(date)
    }



    fun getTimeString(data: Date): String {
        val format = SimpleDateFormat(
            "HH:mm:ss"
        )
        return format.format(data)
    }
}
