/*
 * Room row of a shopping-list item, tied to ShoppingList by a foreign key on shopping_list_id that
 * cascades on update and delete. Changing a list's id rewrites shopping_list_id on its items, and
 * deleting the list deletes them. The unique index pairs flyer_gib_id with shopping_list_id.
 * SQLite treats nulls as distinct in unique indexes, so items without a gib id can repeat within a
 * list.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import java.util.Date

/**
 * A product saved from a flyer (a gib, a screenshot of a page area or an s2s offer) in a
 * shopping list. Deleting the list deletes its items; each gib is kept once per list.
 */
@Entity(
    tableName = "shopping_list_item",
    foreignKeys = [
        ForeignKey(
            entity = ShoppingList::class,
            parentColumns = ["id"],
            childColumns = ["shopping_list_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["flyer_gib_id", "shopping_list_id"], unique = true)]
)
/**
 * shoppingListId is nullable and mutable, so an item can be built first and attached later. SQLite
 * does not check a null foreign key against ShoppingList. quantity defaults to 1, isChecked to
 * false and creationDate to construction time. name, discountedPrice, quantity and isChecked are
 * var so they can be edited in place before an update.
 */
data class ShoppingListItem(
    @ColumnInfo(name = "shopping_list_id")
    var shoppingListId: Long? = null,
    @ColumnInfo(name = "item_type")
    val itemType: ShoppingListItemType,
    var name: String? = null,
    @ColumnInfo(name = "original_price")
    val originalPrice: Double? = null,
    @ColumnInfo(name = "discounted_price")
    var discountedPrice: Double? = null,
    @ColumnInfo(name = "discounted_price_prefix")
    val discountedPricePrefix: String? = null,
    @ColumnInfo(name = "discounted_price_suffix")
    val discountedPriceSuffix: String? = null,
    @ColumnInfo(name = "percentage_price")
    val percentagePrice: String? = null,
    var quantity: Int = 1,
    @ColumnInfo(name = "is_checked")
    var isChecked: Boolean = false,
    @ColumnInfo(name = "flyer_gib_id")
    val flyerGibId: String? = null,
    @ColumnInfo(name = "coordinate_x")
    val coordinateX: Double? = null,
    @ColumnInfo(name = "coordinate_y")
    val coordinateY: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    @ColumnInfo(name = "page_number")
    val pageNumber: Int? = null,
    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null,
    @ColumnInfo(name = "landing_url")
    val landingUrl: String? = null,
    @ColumnInfo(name = "item_creation_date")
    val creationDate: Date = Date(),
    @ColumnInfo(name = "currency_symbol")
    val currencySymbol: String? = null,
    @ColumnInfo(name = "parent_id")
    val parentId: String? = null
) {
    /**
     * Outside the constructor, so equality and copy ignore this id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var localId: Long = 0
}
