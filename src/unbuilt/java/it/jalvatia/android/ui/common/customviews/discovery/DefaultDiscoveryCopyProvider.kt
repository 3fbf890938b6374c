/*
 * Maps each discovery item kind to its fixed copy; because this when has no else, a new
 * DiscoveryItem subtype fails to compile here.
 */
package it.jalvatia.android.ui.common.customviews.discovery

class DefaultDiscoveryCopyProvider : DiscoveryCopyProvider {
    override fun copyFor(item: DiscoveryItem): DiscoveryCopy {
        return when (item) {
            is DiscoveryItem.CategoryDiscovery -> DiscoveryCopy.CATEGORY_TAB_BAR
            is DiscoveryItem.ShoppingListDiscovery -> DiscoveryCopy.SHOPPING_LIST
        }
    }
}
