/*
 * Builds the Pair shape that the menu toggle flow and its collector expect, with the menu item
 * first and the state second.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.view.MenuItem
import it.jalvatia.android.ui.preferredretailers.toggle.PreferredRetailerToggleState

internal fun FlyerMenuToggleMapper(
    menuItem: MenuItem,
    toggleState: PreferredRetailerToggleState
): Pair<MenuItem, PreferredRetailerToggleState> {
    return menuItem to toggleState
}
