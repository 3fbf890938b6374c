/*
 * Maps ShoppingListItemType to its integer id for Room storage and back again.
 */
package it.jalvatia.dataaccess.entity.shoppinglistitem.converter

import androidx.room.TypeConverter
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType

class ShoppingListItemConverter {

    @TypeConverter
    fun toId(type: ShoppingListItemType): Int {
        return type.id
    }

    @TypeConverter
    fun fromId(id: Int): ShoppingListItemType {
        // first() throws NoSuchElementException when a stored id matches no enum constant.
        return ShoppingListItemType.values().first { it.id == id }
    }
}
