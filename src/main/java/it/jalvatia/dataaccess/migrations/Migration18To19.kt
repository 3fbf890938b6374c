/*
 * Upgrades the schema from 18 to 19 by dropping the nps table. IF EXISTS avoids an error when it
 * is absent.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `nps`")
    }
}
