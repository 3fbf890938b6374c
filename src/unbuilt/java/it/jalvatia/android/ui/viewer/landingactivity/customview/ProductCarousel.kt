/*
 * Shows the viewer's tabs in a TabRow and collects the selected index and selected tab from flows
 * while the lifecycle allows. Each ViewerTab is turned into a TabItem through toEntity. A click is
 * matched back to its ViewerTab by position.
 */
package it.jalvatia.android.ui.viewer.landingactivity.customview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melretec.coreui.TabRow
import it.jalvatia.android.ui.viewer.landingactivity.domain.toEntity
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import kotlinx.coroutines.flow.StateFlow

@Composable
fun showProductCarousel(
    items: List<ViewerTab>,
    selectedIndex: StateFlow<Int>,
    selectedItem: StateFlow<ViewerTab>,
    onSelect: (ViewerTab) -> Unit
) {
    val selectedIndexState = selectedIndex.collectAsStateWithLifecycle()
    val selectedItemState = selectedItem.collectAsStateWithLifecycle()

    // Only the shopping list tab carries the extra value
    val tabItems = remember {
        // The list is rebuilt whenever the index flow emits, because this block reads
        // selectedIndexState.
        derivedStateOf {
            items.map {
                toEntity(
                    it,
                    if (it == ViewerTab.SHOPPING_LIST) selectedIndexState.value else null
                )
            }
        }
    }
    TabRow(
        items = tabItems.value,
        selectedTab = items.indexOf(selectedItemState.value),
        onTabSelected = { onSelect(items[tabItems.value.indexOf(it)]) }
    )
}
