/*
 * Supplies a Room migration from version 7 to 8 that creates the recent_search table and a unique
 * index over its search id and type.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CreateRecentSearchTableMigration {

    private val migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`id` INTEGER NOT NULL, `recent_search_label` TEXT, `recent_search_id` INTEGER NOT NULL, `recent_search_type` INTEGER NOT NULL, `recent_search_country_code` TEXT NOT NULL, `recent_search_creation_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // The index makes a second row with the same recent_search_id and recent_search_type a
            // constraint violation, for example two rows that both have id 12 and type 1.
            database.execSQL("CREATE UNIQUE INDEX `index_unique_recent_search` ON `recent_search` (`recent_search_id`, `recent_search_type`)")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

}
