/*
 * Routes a category selection to the flyer-by-category screen. It builds a FlyerByCategoryLauncher
 * with the stored context, the caller's tracking origin and the category, then launches it in one
 * chained call.
 */
package it.jalvatia.android.category.feature.router

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.category.contract.router.CategoryRouter
import it.jalvatia.android.ui.flyerbycategory.FlyerByCategoryLauncher

internal class CategoryRouterImpl(private val context: Context) : CategoryRouter {

    // Implementation of CategoryRouter

    override fun open(category: Category, trackingOrigin: TrackingOrigin) {
        FlyerByCategoryLauncher()
            .withContext(context)
            .withOrigin(trackingOrigin)
            .withCategory(category)
            .build()
            .launch()
    }
}
