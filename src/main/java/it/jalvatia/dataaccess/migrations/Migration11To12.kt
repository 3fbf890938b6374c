/*
 * Upgrades the schema from 11 to 12 by deleting notification_push rows whose push_type is 1.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `notification_push` WHERE `push_type` = 1")
    }
}
