/*
 * Wraps a location label provider so that a saved-search cell reads its label through a view
 * model, calling the provider's get on every getLabel call.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.lifecycle.ViewModel
import it.jalvatia.android.ui.preferred.savedsearches.domain.LocationLabelProvider

class SavedSearchCellViewModel(private val labelSource: LocationLabelProvider) : ViewModel() {
    fun getLabel(): String = labelSource.get()
}
