/*
 * Upgrades the schema from 1 to 2 by creating gdpr_permission. Each row is keyed by permission
 * name plus country code and holds granted and sent integer flags.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `gdpr_permission` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, `country_code` TEXT NOT NULL, `granted` INTEGER NOT NULL, `sent` INTEGER NOT NULL, PRIMARY KEY(`name`, `country_code`))")
    }
}
