/*
 * Drawer entry kinds, each carrying the integer that the adapter uses as its RecyclerView view
 * type.
 */
package it.jalvatia.android.ui.drawer

internal enum class DrawerItemType(val value: Int) {
    LEAVE_REVIEW(1),
    INLINE_ITEM(2),
    APP_USER_INFO(3),
    PROGRAMMATIC(4)
}
