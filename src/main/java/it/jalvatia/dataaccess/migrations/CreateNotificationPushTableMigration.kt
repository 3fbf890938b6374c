/*
 * Supplies a Room migration from version 4 to 5 that creates the notification_push table, keyed by
 * an integer id, with nullable title, message, picture URL and extras text.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CreateNotificationPushTableMigration {

    private val migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // With IF NOT EXISTS, a table that is already present is left exactly as it is.
            database.execSQL("CREATE TABLE IF NOT EXISTS `notification_push` (`id` INTEGER NOT NULL, `push_type` INTEGER NOT NULL, `push_title` TEXT, `push_message` TEXT, `push_big_picture_url` TEXT, `push_extras` TEXT, `push_country_code` TEXT NOT NULL, `push_status` INTEGER NOT NULL, `push_creation_date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration
}
