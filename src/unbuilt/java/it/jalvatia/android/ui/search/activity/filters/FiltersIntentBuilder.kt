/*
 * Collects the filter screen's inputs through chained setters and writes them into an Intent aimed
 * at SearchFiltersActivity. Each setter uses apply, so it stores its value and returns the builder
 * for the next call. putExtras then copies the stored values, plus the inherited extraSource, into
 * that intent.
 */
package it.jalvatia.android.ui.search.activity.filters

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch

class FiltersIntentBuilder : ActivityIntentBuilder<FiltersIntentBuilder>() {

    private var resultSource: ProductResultSource? = null
    /**
     * Starts as an empty ActiveFilters, so the filters extra is never null even if setFilters is
     * not called.
     */
    private var filters: ActiveFilters = ActiveFilters()
    private var currentLocation: RecentLocationSearch? = null
    private var initialLocation: RecentLocationSearch? = null

    override fun createIntent() = Intent(context, SearchFiltersActivity::class.java)

    fun setResultSource(resultSource: ProductResultSource?) = apply {
        this.resultSource = resultSource
    }

    fun setFilters(filters: ActiveFilters) = apply {
        this.filters = filters
    }

    fun setCurrentLocation(currentLocation: RecentLocationSearch) = apply {
        this.currentLocation = currentLocation
    }

    fun setInitialLocation(initialLocation: RecentLocationSearch) = apply {
        this.initialLocation = initialLocation
    }

    override fun putExtras(): FiltersIntentBuilder {
        // The base setup runs before any extra is put into intent.
        super.setupIntent()
        intent.run {
            // Values never set are written as null under their keys.
            putExtra(".extraSource", extraSource)
            putExtra(".resultSource", resultSource)
            putExtra(".filters", filters)
            putExtra(".currentLocation", currentLocation)
            putExtra(".initialLocation", initialLocation)
        }
        return this
    }
}
