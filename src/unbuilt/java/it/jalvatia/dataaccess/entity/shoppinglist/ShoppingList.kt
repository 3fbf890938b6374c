package it.jalvatia.dataaccess.entity.shoppinglist

import java.util.Date

data class ShoppingList(
    var shoppingListRetailerId: Long? = null,
    val flyerId: Int,
    val flyerName: String,
    val flyerStartDate: Date,
    val flyerEndDate: Date,
    val creationDate: Date = Date()
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var localId: Long = 0
}
