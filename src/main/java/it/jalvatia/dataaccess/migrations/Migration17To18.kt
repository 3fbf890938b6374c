/*
 * Upgrades the schema from 17 to 18 by creating the stories table behind StoryEntity. Its
 * composite primary key is story_id plus story_country_code, and type, date and session are stored
 * as integers.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`story_id` TEXT NOT NULL, `story_country_code` TEXT NOT NULL,`story_type` INTEGER NOT NULL, `story_unpublish_date` INTEGER NOT NULL, `story_session` INTEGER NOT NULL, PRIMARY KEY (`story_id`, `story_country_code`))")
    }
}
