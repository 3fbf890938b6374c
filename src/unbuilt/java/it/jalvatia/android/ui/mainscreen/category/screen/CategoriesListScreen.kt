/*
 * Shows a category list screen driven by the view model's UI state flow, which is collected only
 * while the lifecycle is active. Loading starts once when the screen opens. Each of four UI states
 * fades its own panel in or out: the category list, a disconnected view, an API error view or a
 * spinner. Both error views retry through the same load call.
 */
package it.jalvatia.android.ui.mainscreen.category.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.Loading
import com.melretec.coreui.animation.AnimatedVisibilityForSlideFade
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.common.compose.showEmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.mainscreen.category.component.CategoriesList

@Composable
fun CategoriesListScreen(
    model: CategoriesListScreenViewModel = viewModel(),
    onCategoryClick: (Category) -> Unit,
    onMoreLinkClick: () -> Unit
) {
    val state = model.uiStateFlow().collectAsStateWithLifecycle()

    // Keyed on Unit, the effect runs when the screen enters composition and not on recomposition,
    // so state changes never trigger another load.
    LaunchedEffect(Unit) {
        model.loadCategories()
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {

        state.value.let {
            // Loaded is matched by type because it carries the categories. The content re-casts
            // the state with as?, so if it runs after the state has left Loaded, nothing is drawn.
            AnimatedVisibilityForSlideFade(
                visible = it is CategoriesListScreenViewModel.UiState.Loaded
            ){
                (state.value as? CategoriesListScreenViewModel.UiState.Loaded)?.let { loaded ->
                    CategoriesList(loaded.categories, onCategoryClick = onCategoryClick, onMoreLinkClick = onMoreLinkClick)
                }
            }

            AnimatedVisibilityForSlideFade(
                visible = it == CategoriesListScreenViewModel.UiState.Disconnected
            ){
                showEmptyState(state = EmptyStates.disconnectedState(), retryAction = { model.loadCategories() })
            }

            AnimatedVisibilityForSlideFade(
                visible = it == CategoriesListScreenViewModel.UiState.ApiError
            ){
                showEmptyState(state = EmptyStates.apiErrorState(), retryAction = { model.loadCategories() })
            }

            AnimatedVisibilityForSlideFade(
                visible = it == CategoriesListScreenViewModel.UiState.Loading,
                content = { Loading() }
            )
        }
    }
}
