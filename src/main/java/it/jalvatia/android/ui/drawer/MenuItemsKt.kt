/*
 * snapshot() hands back the very same mutable list it is called on.
 */
package it.jalvatia.android.ui.drawer

private fun asItemList(items: MutableList<DrawerItem>) = items

internal fun MutableList<DrawerItem>.snapshot() = asItemList(this)
