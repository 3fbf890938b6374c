package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton

import it.jalvatia.android.analytics.trackingevents.ui.createFlyerMenuItemEvent
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData

/**
 * By default the provider retains the shared tracker when it is constructed. Pass a tracker in to
 * use a different one.
 */
class ViewerTabsProvider(
    private val tracker: Tracker = TrackerSingleton.instance.retain(),
) : ViewerTabsSource {

    /**
     * Returns whether the tab bar should be visible based on the flyer type and available pages
     *
     * @param flyerData the data to build the tabs for
     * @return `true` if the tab bar should be visible, `false` otherwise
     */
    override fun isTabBarVisible(flyerData: ViewerFullData) = !flyerData.flyer.isWebFlyer &&
            flyerData.flyer.type == 1 &&
            flyerData.pages.isNotEmpty()

    /**
     * Builds the list of available tabs based on the flyer configuration
     *
     * The flyer tab is always included
     * The shopping list tab is always included
     * The products tab is included only if there are products available
     * The flyer menu tab is included only if the flyer has a menu
     *
     * @param flyerData the data to build the tabs for
     * @return the list of available tabs
     */
    override fun getAvailableTabs(flyerData: ViewerFullData): List<ViewerTab> {
        // Insertion order here does not decide display order. The final sort does.
        val tabs = mutableListOf<ViewerTab>()
        tabs.add(ViewerTab.VIEWER)

        // Add shopping list tab
        tabs.add(ViewerTab.SHOPPING_LIST)

        // Add products tab if available
        if (flyerData.productCount > 0) {
            tabs.add(ViewerTab.PRODUCTS)
        }

        // Add flyer menu tab if available
        if (flyerData.flyer.hasMenu(flyerData.pages.size)) {
            tabs.add(ViewerTab.FLYER_MENU)
            // Tracked on every call that finds a menu, so calling this repeatedly sends the event
            // repeatedly.
            tracker.track(
                createFlyerMenuItemEvent(
                    flyerData.flyer.getID(),
                    flyerData.currentPage,
                ),
            )
        }

        // toSet removes any duplicate tabs, and TabOrderComparator then sets the display order.
        return tabs.toSet().sortedWith(TabOrderComparator())
    }
}
