/*
 * Drawer entry that identifies itself only by the APP_USER_INFO item type.
 */
package it.jalvatia.android.ui.drawer

internal class AppInfoMenuItem : DrawerItem {
    override val type = DrawerItemType.APP_USER_INFO
}
