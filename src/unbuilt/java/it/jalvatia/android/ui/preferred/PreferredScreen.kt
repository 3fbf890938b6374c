/*
 * Builds a preferred screen in two parts: a tab selector shown only when searchesEnabled is true,
 * and animated content below it that switches between the retailers screen and the saved-searches
 * screen. The selected index lives in remembered local state. The view model's searches-enabled
 * flow is collected with lifecycle awareness and passed as the second argument of the searches
 * TabItem. Both child screens forward their actions to the same onRetailersAction callback.
 */
package it.jalvatia.android.ui.preferred

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.TabSelector
import com.melretec.coreui.entity.TabItem
import it.jalvatia.android.ui.preferred.savedsearches.PreferredSavedSearchesScreen
import it.jalvatia.android.ui.preferred.viewmodel.PreferredViewModel
import it.jalvatia.android.ui.preferredretailers.compose.PreferredRetailersAction
import it.jalvatia.android.ui.preferredretailers.compose.PreferredRetailersScreen
import it.evsaria.android.R

@Composable
fun PreferredScreen(
    modifier: Modifier = Modifier,
    searchesEnabled: Boolean = true,
    initialTab: Int = 0,
    model: PreferredViewModel = viewModel(),
    onRetailersAction: (PreferredRetailersAction) -> Unit,
) {
    // This is held with remember rather than rememberSaveable, so the chosen tab survives
    // recomposition but goes back to initialTab when the activity is recreated.
    var selectedTab by remember { mutableIntStateOf(initialTab) }
    val searchesEnabledState = model.searchesEnabledState().collectAsStateWithLifecycle()

    // The list position is the value that onTabClicked stores in selectedTab, and the when below
    // matches that value against the PreferredSection indices, so this order must agree with them.
    val tabs = listOf(
        TabItem(
            R.string.preferred_screen_retailers_tab_title,
            false,
        ),
        TabItem(R.string.preferred_screen_searches_tab_title, searchesEnabledState.value),
    )

    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // When searches are disabled no selector is drawn, so the content stays on whatever
        // initialTab chose.
        if (searchesEnabled) {
            TabSelector(
                availableTabs = tabs,
                selectedIndex = selectedTab,
                onTabClicked = { tab -> selectedTab = tabs.indexOf(tab) },
            )
        }
        // Each change of selectedTab cross-fades the old content out while the new content fades
        // in.
        AnimatedContent(
            targetState = selectedTab,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "tabContentAnimation",
        ) { tabIndex ->
            when (tabIndex) {
                // An index that matches neither section, such as an out-of-range initialTab, falls
                // to the else branch and renders nothing.
                PreferredSection.PREFERRED_RETAILERS.index -> PreferredRetailersScreen(
                    onAction = onRetailersAction,
                )

                PreferredSection.SAVED_SEARCHES.index -> PreferredSavedSearchesScreen(onAction = onRetailersAction)
                else -> Unit
            }
        }
    }
}
