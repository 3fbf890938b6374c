/*
 * Defines the four viewer tabs, each pairing a navigation route, a zero-based position and a label
 * string resource. Routes differ from the constant names; for example, VIEWER uses "flyer" and
 * SHOPPING_LIST uses "psl".
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import androidx.annotation.StringRes
import it.evsaria.android.R

/**
 * Enum that defines the available tabs in the Flyer Viewer screen
 */
enum class ViewerTab(val route: String, val position: Int, @StringRes val labelRes: Int) {

    VIEWER(
        route = "flyer",
        position = 0,
        labelRes = R.string.viewer_button_viewer,
    ),
    PRODUCTS(
        route = "products",
        position = 1,
        labelRes = R.string.viewer_button_products,
    ),
    SHOPPING_LIST(
        route = "psl",
        position = 2,
        labelRes = R.string.viewer_tab_shoppinglist,
    ),
    FLYER_MENU(
        route = "index",
        position = 3,
        labelRes = R.string.viewer_tab_flyer_menu,
    )
}
