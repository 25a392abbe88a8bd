/*
 * Lazily builds one Room instance of AppDatabase, backed by the file "mathdb". It registers a
 * migration for every step from version 1 to 5, so existing installs upgrade without Room
 * rejecting the version change.
 */
package insect.identification.identifier.identity

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Database {


    var db: AppDatabase? = null

    /**
     * Empty step: Room runs it when upgrading from 1 to 2, and it alters no tables.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    /**
     * Versions 3 to 5 kept History's schema as well, so these steps are empty too.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {}
    }
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {}
    }
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {}
    }


    /**
     * Not synchronized. The null check stops later calls from building a second instance. db stays
     * null until this runs, so it must be called before any use of db.
     */
    fun initDb(context: Context) {
        if (db == null) {

            db = Room.databaseBuilder(context, AppDatabase::class.java, "mathdb")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .build()
        }

    }

}
