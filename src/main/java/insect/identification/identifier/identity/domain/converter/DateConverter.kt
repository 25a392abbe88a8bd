/*
 * Room converters that store a Date as epoch milliseconds, and null maps to null both ways.
 */
package insect.identification.identifier.identity.domain.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun toDate(timestamp: Long?) = timestamp?.let(::Date)

    @TypeConverter
    fun toTimestamp(date: Date?) = date?.time
}
