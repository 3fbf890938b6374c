/*
 * Supplies a Room migration from version 8 to 9 that rebuilds gdpr_permission with a composite
 * primary key on name and country_code, because SQLite cannot change a table's key in place.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object GdprPermissionMigration {

    private val migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `gdpr_permission_new` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, `country_code` TEXT NOT NULL, `granted` INTEGER NOT NULL, `sent` INTEGER NOT NULL, PRIMARY KEY(`name`, `country_code`))")
            // Rows are copied before the old table is dropped; two old rows sharing a name and
            // country_code would violate the new key and stop the insert.
            database.execSQL("INSERT INTO `gdpr_permission_new`(name, version, country_code, granted, sent) SELECT name, version, country_code, granted, sent FROM gdpr_permission")
            database.execSQL("DROP TABLE IF EXISTS `gdpr_permission`")
            database.execSQL("ALTER TABLE `gdpr_permission_new` RENAME TO `gdpr_permission`")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

}
