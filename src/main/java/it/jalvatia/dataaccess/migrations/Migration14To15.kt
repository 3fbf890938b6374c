/*
 * Upgrades the schema from 14 to 15 by adding a message column to nps.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so existing rows get ''.
        database.execSQL("ALTER TABLE `nps` ADD COLUMN `message` TEXT NOT NULL DEFAULT ''")
    }
}
