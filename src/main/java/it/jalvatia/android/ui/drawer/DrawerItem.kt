/*
 * Common contract for drawer list entries: each one exposes a DrawerItemType.
 */
package it.jalvatia.android.ui.drawer

internal interface DrawerItem {
    val type: DrawerItemType
}
