/*
 * Upgrades the schema from 2 to 3 by adding a migrated column to gdpr_permission. The default of 0
 * fills existing rows.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `gdpr_permission` ADD COLUMN `migrated` INTEGER NOT NULL DEFAULT 0")
    }
}
