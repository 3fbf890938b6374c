/*
 * Maps bottom bar destinations to navigation menu item ids and asks the host to switch to that
 * tab.
 */
package it.jalvatia.android.router

import com.melretec.common.router.BottomBarRouter
import com.melretec.core.NavigationHost
import com.melretec.core.sftracker.TrackingOrigin
import it.evsaria.android.R

class BottomBarNavigator(private val navigationHost: NavigationHost?) : BottomBarRouter {
    override fun navigateTo(destination: BottomBarRouter.Destination, origin: TrackingOrigin) {
        // With a null host no navigation happens, and destinations other than these three are
        // ignored.
        when (destination){
            BottomBarRouter.Destination.SHOPPING_LIST -> navigationHost?.navigateTo(R.id.bottom_bar_shoppinglist, origin)
            BottomBarRouter.Destination.PREFERRED_RETAILERS -> navigationHost?.navigateTo(R.id.bottom_bar_preferred_retailers, origin)
            BottomBarRouter.Destination.CATEGORY -> navigationHost?.navigateTo(R.id.bottom_bar_categories, origin)
            else -> { /* no-op */ }
        }
    }
}
