/*
 * Upgrades the schema from 13 to 14 by deleting every recent_search row while keeping the table.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `recent_search`")
    }
}
