/*
 * Declares the Room database over the channels and items tables at schema version 1, without
 * exporting the schema. DateConverter lets Item.pubDate be stored as a number.
 */
package insect.identification.identifier.identity.domain.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import insect.identification.identifier.identity.domain.converter.DateConverter
import insect.identification.identifier.identity.domain.entities.Channel
import insect.identification.identifier.identity.domain.entities.Item

@Database(entities = [(Channel::class), (Item::class)], version = 1, exportSchema = false)
@TypeConverters(
        DateConverter::class
)
abstract class FeedDb: RoomDatabase() {
    abstract fun channelsDao(): ChannelsDao
    abstract fun itemsDao(): ItemsDao
}
