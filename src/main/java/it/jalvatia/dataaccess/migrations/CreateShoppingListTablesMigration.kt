/*
 * Supplies a Room migration from version 9 to 10 that builds a three-level shopping list schema
 * and a standalone table for generic items. Retailers own lists and lists own items, and each link
 * is a nullable foreign key with cascading update and delete. Unique indexes limit duplicates at
 * each level. Two triggers prune parents upward: deleting a list's last item deletes the list, and
 * deleting a retailer's last list deletes the retailer. Every statement uses IF NOT EXISTS.
 */
package it.jalvatia.dataaccess.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object CreateShoppingListTablesMigration {

    private val migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_retailer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `retailer_id` INTEGER NOT NULL, `retailer_name` TEXT NOT NULL, `retailer_slug` TEXT NOT NULL, `country_code` TEXT NOT NULL, `creation_date` INTEGER NOT NULL)")
            database.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shopping_list_retailer_id` INTEGER, `flyer_id` INTEGER NOT NULL, `flyer_name` TEXT NOT NULL, `flyer_start_date` INTEGER NOT NULL, `flyer_end_date` INTEGER NOT NULL, `shopping_list_creation_date` INTEGER NOT NULL, FOREIGN KEY(`shopping_list_retailer_id`) REFERENCES `shopping_list_retailer`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shopping_list_id` INTEGER, `item_type` INTEGER NOT NULL, `name` TEXT, `original_price` REAL, `discounted_price` REAL, `percentage_price` TEXT, `quantity` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `flyer_gib_id` TEXT, `coordinate_x` REAL, `coordinate_y` REAL, `width` REAL, `height` REAL, `page_number` INTEGER, `image_url` TEXT, `landing_url` TEXT, `item_creation_date` INTEGER NOT NULL, `currency_symbol` TEXT, FOREIGN KEY(`shopping_list_id`) REFERENCES `shopping_list`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // The generic item table has no foreign key, so the cascades and triggers never touch
            // its rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_generic_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `quantity` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_retailer_retailer_id_country_code` ON `shopping_list_retailer` (`retailer_id`, `country_code`)")
            // The retailer id is nullable, and SQLite treats NULLs as distinct in unique indexes,
            // so rows with the same flyer_id and a NULL retailer do not conflict.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_flyer_id_shopping_list_retailer_id` ON `shopping_list` (`flyer_id`, `shopping_list_retailer_id`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_item_flyer_gib_id_shopping_list_id` ON `shopping_list_item` (`flyer_gib_id`, `shopping_list_id`)")
            // This runs after each item deletion and counts the items still left in that list; for
            // example, deleting the only item of list 3 gives a count of 0, so list 3 is deleted,
            // which in turn fires the trigger below.
            database.execSQL("CREATE TRIGGER IF NOT EXISTS delete_record_shopping_list_when_no_more_items AFTER DELETE ON shopping_list_item FOR EACH ROW WHEN (SELECT COUNT(*) FROM shopping_list_item WHERE shopping_list_id = OLD.shopping_list_id) = 0 BEGIN DELETE FROM shopping_list WHERE id = OLD.shopping_list_id; END")
            // Whether a list is deleted directly or by the item trigger, the retailer's remaining
            // lists are counted, and the retailer row is removed when none are left.
            database.execSQL("CREATE TRIGGER IF NOT EXISTS delete_record_retailer_when_no_more_shopping_list  AFTER DELETE ON shopping_list FOR EACH ROW WHEN (SELECT COUNT(*) FROM shopping_list WHERE shopping_list_retailer_id = OLD.shopping_list_retailer_id) = 0 BEGIN DELETE FROM shopping_list_retailer WHERE id = OLD.shopping_list_retailer_id; END")
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

}
