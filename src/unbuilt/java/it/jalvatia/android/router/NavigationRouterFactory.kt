/*
 * Builds a fresh GenericResourceRouterImpl for a given context, wiring each sub-router around it
 * and reusing the injected preferences, consent manager and viewer router.
 */
package it.jalvatia.android.router

import android.content.Context
import com.melretec.core.NavigationHost
import dagger.hilt.android.internal.managers.ViewComponentManager
import it.jalvatia.android.category.feature.router.CategoryRouterImpl
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.location.feature.router.LocationPermissionRouterImpl
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.viewer.contract.router.ViewerRouter

class NavigationRouterFactory(
    private val preferences: PreferenceStore,
    private val gdprConsent: GdprManager,
    private val flyerViewerRouter: ViewerRouter,
) {

    fun createRouter(context: Context): GenericResourceRouter {
        // A Hilt fragment context wraps the activity, so it is unwrapped to reach the
        // NavigationHost. If the result is not a NavigationHost, the bottom bar router gets null
        // and tab navigation does nothing.
        val activity = (context as? ViewComponentManager.FragmentContextWrapper)?.baseContext ?: context
        // Only the bottom bar router uses the unwrapped context; every other router receives the
        // context as passed.
        return GenericResourceRouterImpl(
            flyerViewerRouter = flyerViewerRouter,
            bottomBarRouter = BottomBarNavigator(activity as? NavigationHost),
            webRouter = WebRouter(context),
            categoryRouter = CategoryRouterImpl(context),
            urlRouter = UrlRouter(context),
            cardPlusNavigator =  CardPlusNavigatorImpl(context, preferences, gdprConsent),
            retailerRouter = RetailerRouterImpl(context),
            locationRouter = LocationPermissionRouterImpl(),
        )
    }


}
