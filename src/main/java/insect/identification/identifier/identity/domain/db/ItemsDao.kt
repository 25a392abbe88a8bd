/*
 * Room access to the items table. The list insert keeps existing rows, a channel's items are read
 * newest first, and updateItem writes changes such as the read flag.
 */
package insect.identification.identifier.identity.domain.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import insect.identification.identifier.identity.domain.entities.Item

@Dao
abstract class ItemsDao {

    /**
     * Inserts one row at a time. Because of IGNORE, an item whose link already exists keeps its
     * stored row, including its read flag.
     */
    fun insert(items: List<Item>){
        for (item in items){
            insert(item)
        }
    }

    /**
     * Ordering works on the stored millisecond value, so the newest item comes first.
     */
    @Query("SELECT * from items WHERE channelKey = :channelKey ORDER BY pubDate DESC")
    abstract fun getAll(channelKey: String): LiveData<List<Item>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: Item)

    /**
     * Matches the row by its primary key, link.
     */
    @Update
    abstract fun updateItem(item: Item)
}
