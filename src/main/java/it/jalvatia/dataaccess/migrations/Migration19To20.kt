/*
 * Upgrades the schema from 19 to 20 by adding a nullable parent_id text column to
 * shopping_list_item.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_19_20 = object : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `shopping_list_item` ADD COLUMN `parent_id` TEXT")
    }
}
