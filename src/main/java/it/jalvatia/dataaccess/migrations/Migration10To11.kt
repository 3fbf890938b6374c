/*
 * Upgrades the schema from version 10 to 11 by creating the preferred_retailers table and its
 * index. Both statements use IF NOT EXISTS, so running them again does nothing.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `preferred_retailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `retailer_id` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `notification_active` INTEGER NOT NULL)")
        // The unique index allows only one row per retailer and country. Its name follows Room's
        // index_<table>_<columns> pattern.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preferred_retailers_retailer_id_country_code` ON `preferred_retailers` (`retailer_id`, `country_code`)")
    }
}
