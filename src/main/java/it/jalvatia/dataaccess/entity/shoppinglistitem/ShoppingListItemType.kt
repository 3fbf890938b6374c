package it.jalvatia.dataaccess.entity.shoppinglistitem

/**
 * Where a shopping list item comes from; id is what the item_type column holds (1 = flyer gib).
 */
enum class ShoppingListItemType(val id: Int) {
    FLYER_GIB(1),
    SCREENSHOT(2),
    S2S(3)
}
