/*
 * Room entity for a shopping list row, linked to a retailer row, that keeps one flyer's id, name
 * and validity dates plus the list's creation time.
 */
package it.jalvatia.dataaccess.entity.shoppinglist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import java.util.Date

/**
 * One list per flyer and retailer. Deleting the retailer deletes its lists.
 */
@Entity(
    tableName = "shopping_list",
    foreignKeys = [
        ForeignKey(
            entity = ShoppingListRetailer::class,
            parentColumns = ["id"],
            childColumns = ["shopping_list_retailer_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["flyer_id", "shopping_list_retailer_id"], unique = true)]
)
/**
 * The unique index rejects a second row with the same flyer_id and retailer id pair, though SQLite
 * treats null retailer ids as distinct. creationDate defaults to construction time.
 */
data class ShoppingList(
    @ColumnInfo(name = "shopping_list_retailer_id")
    var shoppingListRetailerId: Long? = null,
    @ColumnInfo(name = "flyer_id")
    val flyerId: Int,
    @ColumnInfo(name = "flyer_name")
    val flyerName: String,
    @ColumnInfo(name = "flyer_start_date")
    val flyerStartDate: Date,
    @ColumnInfo(name = "flyer_end_date")
    val flyerEndDate: Date,
    @ColumnInfo(name = "shopping_list_creation_date")
    val creationDate: Date = Date()
) {
    /**
     * Declared in the body, so data-class equals and copy ignore it. Leaving it at 0 lets Room
     * assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var localId: Long = 0
}
