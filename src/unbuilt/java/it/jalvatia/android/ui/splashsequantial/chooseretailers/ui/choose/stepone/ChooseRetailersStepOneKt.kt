/*
 * Shows the first onboarding step, where the user picks retailers. The view model's state flow
 * drives a three-column grid with a full-width search bar above the retailer cards, and adds a
 * loading overlay while data is on its way. Card clicks go back to the view model. The search bar
 * reports RetailerSelectionState.Search through the caller's callback. The preview builds the view
 * model from inline stubs and mock data, so it renders without real data sources.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.stepone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.evsaria.android.R
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItem
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailerInsertUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailerRemoveUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.interfaces.PreferredRetailersSource
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.ChooseRetailersRepository
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.RetailerSelectionState
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component.RetailerItemCard
import it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component.SearchBar
import it.jalvatia.android.utils.mock.MockData
import com.melretec.coreui.LoadingIndicator
import com.melretec.coreui.utils.withTestTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Composable
fun chooseRetailersScreen(
	modifier: Modifier = Modifier,
	model: StepOneOnboardingPreferredRetailerScreenViewModel = viewModel(),
	onRetailerSelected: (RetailerSelectionState) -> Unit
) {
	// Collection follows the lifecycle, so the flow is not collected while the screen is below the
	// started state, and every new state value causes recomposition.
	val state by model.state.collectAsStateWithLifecycle()
	Column(modifier = modifier.background(colorResource(R.color.neutral_light_t1_a100)).fillMaxSize()) {
		// The header rows below use GridItemSpan(3), so that span must stay equal to this column
		// count for them to fill a whole row.
		LazyVerticalGrid(columns = GridCells.Fixed(3)) {
			item(span = { GridItemSpan(3) }) {
			}
			item(span = { GridItemSpan(3) }) {
				// The search bar does not filter locally. It only tells the caller to move to the
				// search selection state.
				SearchBar(Modifier) { onRetailerSelected(RetailerSelectionState.Search) }
			}
			(state as? StepOneUiState.Content)?.let { content ->
				val retailers = content.retailers
				// Keys come from retailer ids, so they must be unique in the list, because
				// duplicate keys make the lazy grid throw. Stable keys also let
				// animateItemPlacement animate a card that moves instead of redrawing it.
				items(retailers, key = { it.id }) { retailer ->
					RetailerItemCard(
						retailer,
						Modifier.withTestTag("retailer_item").animateItemPlacement()
					) { model.onRetailerClick(it) }
				}
			}
		}
		// Loading is matched by equality, so the indicator shows only for that exact state value.
		// Content and Error states leave it out.
		if (state == StepOneUiState.Loading) {
			Box(Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
				LoadingIndicator(Modifier.size(64.dp))
			}
		}
		if (state == StepOneUiState.Error) {
			Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			}
		}
	}
}

@Composable
fun previewChooseRetailers() {
	// The stubs return one preferred retailer and one onboarding retailer, and every insert
	// succeeds with id 1. The arguments are positional, so their order must match the view model
	// constructor.
	chooseRetailersScreen(
		model = StepOneOnboardingPreferredRetailerScreenViewModel(
			object : PreferredRetailersSource {
				override fun getPreferredRetailers(): Flow<List<PreferredRetailerItem>> =
					flowOf(listOf(MockData.preferredRetailerItem()))
			},
			object : PreferredRetailerInsertUseCase {
				override suspend fun insert(retailerId: Int, source: String): Result<Long> =
					Result.success(1L)
			},
			object : PreferredRetailerRemoveUseCase {
				override suspend fun remove(retailerId: Int) {
				}
			},
			object : ChooseRetailersRepository {
				override fun getRetailers(preferredRetailers: List<PreferredRetailerItem>): Result<List<OnBoardingRetailer>> =
					Result.success(listOf(MockData.onBoardingRetailer()))
			},
			MockData.dispatcher()
		),
		onRetailerSelected = {}
	)
}
