/*
 * Builds a RouterHandlerImpl wired with one router per destination kind. Every call creates fresh
 * router instances bound to the given context, so a handler should be obtained from the context it
 * will navigate from.
 */
package it.jalvatia.android.router

import android.content.Context

import com.melretec.core.OpenTab

import dagger.hilt.android.internal.managers.ViewComponentManager

import it.jalvatia.android.category.feature.router.CategoryRouterImpl
import it.jalvatia.android.location.feature.router.LocationRouterImpl
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.viewer.feature.router.ViewerRouterImpl

/**
 * Returns new instance of [RouterHandler]
 */
class RouterHandlerFactory {

    fun get(context: Context): RouterHandler {
        // Hilt wraps fragment contexts in FragmentContextWrapper; unwrapping reaches the
        // underlying base context, which is what may implement OpenTab.
        val fragmentContextWrapper = context as? ViewComponentManager.FragmentContextWrapper
        val baseContext = fragmentContextWrapper?.baseContext ?: context
        // Only the bottom-bar router gets the unwrapped context, cast to OpenTab or null when it
        // does not implement it; all other routers keep the original context.
        return RouterHandlerImpl(
            viewerRouter = ViewerRouterImpl(context),
            bottomBarRouter = BottomBarRouterImpl(baseContext as? OpenTab),
            webViewRouter = WebViewRouterImpl(context),
            categoryRouter = CategoryRouterImpl(context),
            deepLinkRouter = DeepLinkRouterImpl(context),
            cardPlusRouter = CardPlusRouterImpl(context),
            retailerRouter = RetailerRouterImpl(context),
            locationRouter = LocationRouterImpl(),
        )
    }
}
