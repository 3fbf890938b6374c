/*
 * Upgrades the schema from 12 to 13 by deleting every notification_push row while keeping the
 * table.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `notification_push`")
    }
}
