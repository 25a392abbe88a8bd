/*
 * Room access to the History table: reads every entry newest first by id, inserts one, deletes
 * one, or empties the table.
 */
package insect.identification.identifier.identity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HistoryDao {

    @get:Query("SELECT * FROM History ORDER BY id DESC")
    val all: List<History>

    /**
     * An entry with an existing primary key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History)

    @Delete
    fun delete(history: History)


    @Query("DELETE FROM History")
    fun nukeTable()
}
