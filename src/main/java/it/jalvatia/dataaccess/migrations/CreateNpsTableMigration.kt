/*
 * Supplies a Room migration from version 3 to 4 that creates the nps table, in which every column
 * is a non-null integer and id is the primary key.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CreateNpsTableMigration {

    private val migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `nps` (`id` INTEGER NOT NULL, `session_frequency` INTEGER NOT NULL, `tooltip_impression_count` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `rating_value` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

}
