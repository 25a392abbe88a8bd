/*
 * Declares the Room database for the History table at schema version 5, and exposes its DAO.
 */
package insect.identification.identifier.identity

import androidx.room.RoomDatabase

@androidx.room.Database(entities = [History::class], version = 5)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
