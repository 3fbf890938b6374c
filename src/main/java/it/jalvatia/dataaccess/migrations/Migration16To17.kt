/*
 * Upgrades the schema from 16 to 17 by adding a nullable recent_search_slug column. Existing rows
 * get NULL.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `recent_search` ADD COLUMN `recent_search_slug` TEXT")
    }
}
