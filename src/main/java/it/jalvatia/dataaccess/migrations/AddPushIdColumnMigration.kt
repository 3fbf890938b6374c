/*
 * Supplies a Room migration from schema version 5 to 6 that adds a nullable text column, push_id,
 * to the notification_push table.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AddPushIdColumnMigration {

    private val migration = object : Migration(5,6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `notification_push` ADD COLUMN `push_id` TEXT")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

}
