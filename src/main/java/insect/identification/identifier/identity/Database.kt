package insect.identification.identifier.identity

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Database {


    /**
     * Stays null until initDb runs; callers must initialise first.
     */
    var db: AppDatabase? = null

    /**
     * Empty body means upgrading from version 1 to 2 keeps the existing schema unchanged.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }


    /**
     * Repeated calls reuse the first instance built.
     */
    fun initDb(context: Context) {
        if (db == null) {

            db = Room.databaseBuilder(context, AppDatabase::class.java, "mathdb")
                .addMigrations(MIGRATION_1_2)
                .build()
        }

    }

}
