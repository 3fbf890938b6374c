/*
 * Room entity for a shopping item stored on its own, with no list link, holding an optional name,
 * quantity, checked flag and creation time.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "shopping_list_generic_item")
data class ShoppingListGenericItem(
    var name: String? = null,
    var quantity: Int = 1,
    @ColumnInfo(name = "is_checked")
    var isChecked: Boolean = false,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date = Date()
) {
    /**
     * Kept out of the constructor so equals ignores it. 0 lets Room generate the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var localId: Long = 0
}
