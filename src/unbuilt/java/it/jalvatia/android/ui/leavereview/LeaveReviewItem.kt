/*
 * Marks the leave-review banner as an entry for drawer and shopping-list lists. Each of its type
 * properties is the LEAVE_REVIEW constant of its enum, and viewType is fixed at -10.
 */
package it.jalvatia.android.ui.leavereview

import it.jalvatia.android.ui.drawer.DrawerItem
import it.jalvatia.android.ui.drawer.DrawerItemType
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItemType
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListItem
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListItemType

class LeaveReviewItem : DrawerItem, ShoppingListItem {

    val viewType = -10

    override val type: DrawerItemType = DrawerItemType.LEAVE_REVIEW
    val preferredRetailerItemType: PreferredRetailerItemType = PreferredRetailerItemType.LEAVE_REVIEW
    override val itemType: ShoppingListItemType = ShoppingListItemType.LEAVE_REVIEW
}
