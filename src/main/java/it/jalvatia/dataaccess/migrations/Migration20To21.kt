/*
 * Upgrades the schema from 20 to 21 by creating two tables, saved_searches and
 * recent_location_search, each with its unique indexes. Every statement uses IF NOT EXISTS, so a
 * repeated run adds nothing. Room checks the resulting tables against its expected schema when the
 * database opens.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_20_21 = object : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every column except id is NOT NULL with no default. Inserts must therefore supply every
        // criterion, including empty text for filter lists.
        database.execSQL("CREATE TABLE IF NOT EXISTS `saved_searches` (\n"
                + "`shared_brand_id` INTEGER NOT NULL, \n"
                + "`shared_category_id` INTEGER NOT NULL, \n"
                + "`search_text` TEXT NOT NULL, \n"
                + "`is_pushable` INTEGER NOT NULL, \n"
                + "`latitude` REAL NOT NULL, \n"
                + "`longitude` REAL NOT NULL, \n"
                + "`location_name` TEXT NOT NULL,\n"
                + "`price_min` REAL NOT NULL, \n"
                + "`price_max` REAL NOT NULL, \n"
                + "`filter_retailer_ids` TEXT NOT NULL, \n"
                + "`filter_shared_brand_ids` TEXT NOT NULL, \n"
                + "`saved_search_type` TEXT NOT NULL, \n"
                + "`sort` TEXT NOT NULL, \n"
                + "`direction` TEXT NOT NULL, \n"
                + "`saved_search_id` TEXT NOT NULL,\n"
                + "`has_news` INTEGER NOT NULL,\n"
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL\n)")
        // saved_search_id must be unique across all rows.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_saved_searches_saved_search_id` ON `saved_searches` (`saved_search_id`)")
        // Spans every search criterion column but leaves out id, has_news and is_pushable. Two
        // searches with identical criteria therefore conflict even when their flags differ.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_saved_searches_shared_brand_id_shared_category_id_search_text_latitude_longitude_price_min_price_max_filter_retailer_ids_filter_shared_brand_ids_saved_search_type_sort_direction_location_name` ON `saved_searches` (`shared_brand_id`, `shared_category_id`, `search_text`, `latitude`, `longitude`, `price_min`, `price_max`, `filter_retailer_ids`, `filter_shared_brand_ids`, `saved_search_type`, `sort`, `direction`, `location_name`)")

        database.execSQL("CREATE TABLE IF NOT EXISTS `recent_location_search` (`location_label` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER NOT NULL)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_location_search_id` ON `recent_location_search` (`id`)")
    }
}
