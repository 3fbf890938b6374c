package it.jalvatia.android.ui.common.customviews.discovery

import it.evsaria.android.R

/**
 * Holds the string resource ids for a discovery's message and button text; both entries use the
 * same button string.
 */
enum class DiscoveryCopy(val messageRes: Int, val buttonRes: Int) {
    CATEGORY_TAB_BAR(R.string.category_tabbar_discovery_message, R.string.discovery_button),
    SHOPPING_LIST(R.string.shopping_list_discovery_message, R.string.discovery_button)
}
