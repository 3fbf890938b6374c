/*
 * Shows the saved-searches list by collecting the view model's UI state and animating between a
 * centred loading indicator, a lazy list of saved-search cells, and an empty view. Taps on a cell
 * are passed to the caller as OpenSavedSearch carrying the cell's event. Segment changes in a cell
 * go straight to the view model's saveSearch. The empty view's action sends OpenSavedSearch with
 * null.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.LoadingView
import it.jalvatia.android.ui.preferredretailers.compose.PreferredRetailersAction
import it.jalvatia.android.ui.preferredretailers.compose.view.EmptyItemsSavedSearches
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerType
import it.evsaria.android.R

@Composable
fun SavedSearchesScreen(
    modifier: Modifier = Modifier,
    model: PreferredSavedSearchesViewModel = viewModel(),
    onAction: (PreferredRetailersAction) -> Unit
){
    // Collection follows the lifecycle, so state updates are only received while the screen is at
    // least started.
    val theState = model.uiState.collectAsStateWithLifecycle()

    // The animation runs whenever the collected state value changes by equality, for example from
    // loading to content.
    AnimatedContent(
        theState.value,
        label = ""
    ) { state ->
        when (state) {
            SavedSearchState.SavedSearchLoading -> {
                // The spinner box ignores the caller's modifier and fills the available width and
                // height, so the indicator sits in the centre.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingView(modifier = Modifier.size(64.dp))
                }
            }
            is SavedSearchState.SavedSearchContent -> {
                val savedSearchContent = state as SavedSearchState.SavedSearchContent
                LazyColumn(
                    modifier = modifier.fillMaxSize()
                ) {
                    // Keys must be unique within the list, because the lazy list rejects duplicate
                    // keys. Stable keys also let item animations follow a saved search when the
                    // list is reordered.
                    items(
                        savedSearchContent.resources,
                        key = { item -> item.savedSearchId }
                    ) { item ->
                        Column(
                            modifier = Modifier
                                .background(color = colorResource(R.color.neutral_light_t1_a100))) {
                            SavedSearchCell(
                                item = item,
                                modifier = Modifier.animateItem(),
                                onRetailerEvent = { action -> onAction(PreferredRetailersAction.OpenSavedSearch(action)) },
                                onSegmentChanged = { action -> model.saveSearch(action) })
                            // Items are compared with equals against the first item, so the
                            // divider is drawn below every cell except the first. For items A, B
                            // and C, dividers appear under B and C.
                            if (item != savedSearchContent.resources.firstOrNull()) {
                                HorizontalDivider(
                                    color = colorResource(R.color.neutral_medium_light_t1_a100),
                                    thickness = 1.dp,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 4.dp),
                                )
                            }
                        }
                    }
                }
            }
            // The empty view's action passes null rather than a specific saved search.
            SavedSearchState.SavedSearchEmptyState -> {
                EmptyItemsSavedSearches(
                    type = PreferredRetailerType.SAVED_SEARCHES,
                    onAction = { onAction(PreferredRetailersAction.OpenSavedSearch(null)) }
                )
            }
        }
    }

}
