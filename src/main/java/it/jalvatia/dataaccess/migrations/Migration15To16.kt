/*
 * Upgrades the schema from 15 to 16 by adding two nullable text columns to shopping_list_item.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE adds one column per statement, and existing rows read NULL.
        database.execSQL("ALTER TABLE `shopping_list_item` ADD COLUMN `discounted_price_prefix` TEXT")
        database.execSQL("ALTER TABLE `shopping_list_item` ADD COLUMN `discounted_price_suffix` TEXT")
    }
}
