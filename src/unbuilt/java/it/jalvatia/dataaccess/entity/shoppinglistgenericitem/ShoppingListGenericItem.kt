package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import java.util.Date

data class ShoppingListGenericItem(
    var name: String? = null,
    var quantity: Int = 1,
    var isChecked: Boolean = false,
    val creationDate: Date = Date()
) {
    /**
     * Outside the constructor, so equality and copy ignore this id.
     */
    var localId: Long = 0
}
