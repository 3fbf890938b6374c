/*
 * Reports a SavedSearchesUpdate as one track call whose parameter keys differ from the field
 * names: sharedBrands goes out as saved_brands, sharedCategories as saved_cat and searches as
 * saved_text.
 */
package com.melretec.sftracker.dvc.savedsearches.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.savedsearches.SavedSearchesUpdate

class SavedSearchesAnalyticsProcessor(
        private val tracker: AnalyticsProvider
) : SavedSearchesProcessor() {

    override fun onSavedSearchesUpdate(event: SavedSearchesUpdate) =
            tracker.track("SavedSearch/Update", mapOf(
                    "saved_brands" to event.sharedBrands,
                    "saved_cat" to event.sharedCategories,
                    "saved_text" to event.searches
            ))
}
