package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A NOT NULL column needs a default here; every existing row receives this fixed
        // epoch-millisecond value.
        database.execSQL("ALTER TABLE `saved_searches` ADD COLUMN `created` INTEGER NOT NULL DEFAULT 1746050400000") // Default for legacy entries, in epoch milliseconds (May 1st 2025).
    }
}
