/*
 * Installs two SQLite triggers that cascade deletes upward: item to shopping list, and shopping
 * list to retailer. Because the first trigger's delete fires the second, emptying a list can
 * remove both rows. IF NOT EXISTS makes repeat calls harmless.
 */
package it.jalvatia.dataaccess

import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseTriggers {
    fun createTriggers(database: SupportSQLiteDatabase) {
        // Example: list 7 holds items A and B. Deleting A leaves a count of 1, so nothing happens;
        // deleting B leaves 0, so list 7 is removed.
        database.execSQL(
            "CREATE TRIGGER IF NOT EXISTS delete_record_shopping_list_when_no_more_items " +
                "AFTER DELETE ON shopping_list_item FOR EACH ROW " +
                "WHEN (SELECT COUNT(*) FROM shopping_list_item WHERE shopping_list_id = OLD.shopping_list_id) = 0 " +
                "BEGIN DELETE FROM shopping_list WHERE id = OLD.shopping_list_id; END"
        )

        database.execSQL(
            "CREATE TRIGGER IF NOT EXISTS delete_record_retailer_when_no_more_shopping_list " +
                " AFTER DELETE ON shopping_list FOR EACH ROW " +
                "WHEN (SELECT COUNT(*) FROM shopping_list WHERE shopping_list_retailer_id = OLD.shopping_list_retailer_id) = 0 " +
                "BEGIN DELETE FROM shopping_list_retailer WHERE id = OLD.shopping_list_retailer_id; END"
        )
    }
}
