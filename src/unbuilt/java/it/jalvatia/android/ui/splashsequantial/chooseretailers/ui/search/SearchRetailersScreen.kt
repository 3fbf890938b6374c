/*
 * Draws the retailer search screen from the single SearchState flow of
 * OnBoardingSearchRetailersScreenViewModel. On first composition it asks the view model to load,
 * then sends each typed query to updateQuery and each tapped retailer to selectRetailer. The body
 * shows whichever of the loading, list, empty or error views matches the current state. Both the
 * search bar's back action and the continue button call the caller's onBack.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.animation.CoreAnimatedVisibility
import com.melretec.coreui.tablet.TabletBottomBar
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component.ContinueButton
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component.EmptyStateView2
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component.ErrorView
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component.LoadingIndicator
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component.RetailersList
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component.SearchBar
import it.evsaria.android.R

/**
 * By default the view model is scoped to the nearest ViewModelStoreOwner, so it outlives
 * recomposition; a caller can pass its own instead.
 */
@Composable
fun SearchRetailersContent(
    model: OnBoardingSearchRetailersScreenViewModel = viewModel(),
    onBack: () -> Unit
){
    // Keyed on Unit, load runs once per composition rather than on every recomposition; a
    // recreated activity starts a new composition and calls load again on the retained view model.
    LaunchedEffect(Unit) {
        model.load()
    }

    // Collection pauses while the lifecycle is below STARTED, and each emitted state recomposes
    // the screen through the delegate.
    val state by model.state.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.neutral_light_t1_a100))
            ){
                // Every text the search bar reports is forwarded unchanged to updateQuery.
                SearchBar(
                    search = {text ->
                        model.updateQuery(text)
                    },
                    onBack = {
                        onBack.invoke()
                    }
                )
                HorizontalDivider(thickness = 1.dp, color =  colorResource(R.color.divider_color))
            }
        },
        bottomBar = {
            ContinueButton(modifier = Modifier,
                text = stringResource(id = R.string.search_preferred_retailers_button),
                isEnable = true,
                testTag = "continue_button",
                onBack = {onBack()})
        }
    ) { innerPadding ->

        TabletBottomBar(modifier = Modifier.fillMaxSize()){
            // The four blocks test distinct SearchState subclasses, so only one is visible at a
            // time, though enter and exit animations can overlap. The safe cast is needed because
            // a delegated property cannot be smart-cast, and while a block animates out the state
            // already holds another type, so the cast gives null and nothing is drawn where a
            // plain cast would throw.
            CoreAnimatedVisibility(visible = state is SearchState.Loading) {
                (state as? SearchState.Loading)?.let {
                    LoadingIndicator()
                }
            }
            // Only the list receives the Scaffold's innerPadding.
            CoreAnimatedVisibility(visible = state is SearchState.Content) {
                (state as? SearchState.Content)?.let {
                    RetailersList(
                        modifier = Modifier.padding(paddingValues = innerPadding),
                        state = it,
                        selectRetailer = {model.selectRetailer(it)}
                    )
                }
            }
            CoreAnimatedVisibility(visible = state is SearchState.NoContent) {
                (state as? SearchState.NoContent)?.let {
                    EmptyStateView2(it)
                }
            }
            CoreAnimatedVisibility(visible = state is SearchState.Error) {
                (state as? SearchState.Error)?.let {
                    // Retry calls updateQuery with the value ErrorView passes to load, not
                    // model.load.
                    ErrorView(state = it, load = {model.updateQuery(it)})
                }
            }
        }
    }

}
