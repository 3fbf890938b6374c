/*
 * Lays out categories in a lazy grid with a fixed number of columns, one CategoryCell per
 * category, and overlays a search tooltip that appears while the list view model reports hidden.
 * CategoriesList reads hidden from its view model as Compose state, builds the grid, and hands the
 * grid scope to CategoriesGridItems, which registers one keyed item per category. Item clicks go
 * straight to each cell's onClick, and a tooltip click calls onSearch.
 */
package it.jalvatia.android.ui.mainscreen.category.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.animation.AppAnimatedVisibility
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.common.customviews.tooltip.compose.Tooltip
import it.evsaria.android.R

@ExperimentalMaterial3Api
@Composable
fun CategoriesList(
    categories: List<Category>,
    model: CategoriesListViewModel = viewModel(),
    onClick : (Category) -> Unit,
    onSearch: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new value recomposes the tooltip's visibility.
    val hidden by model.hidden.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize()) {
        // The column count comes from an integer resource, so resource qualifiers can change it
        // per configuration without code changes.
        LazyVerticalGrid(
            columns = GridCells.Fixed(integerResource(R.integer.gridview_categories_columns)),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp)
        ) {
            CategoriesGridItems(
                categories = categories,
                onClick = onClick,
                scope = this
            )
        }

        // Declared after the grid inside the Box, so the tooltip is drawn over the grid when it is
        // visible.
        AppAnimatedVisibility(
            visible = hidden
        ) {
            Tooltip(
                stringResource(id = R.string.tooltip_text_search),
                onClick = onSearch
            )
        }
    }
}

@ExperimentalMaterial3Api
private fun CategoriesGridItems(
    categories: List<Category>,
    onClick: (Category) -> Unit,
    scope: LazyGridScope
) = scope.run {
    // Keying by category id keeps item state with its category when the list reorders, and ids
    // must be unique because duplicate keys make the lazy grid throw.
    items(
        count = categories.size,
        key = { index -> categories[index].id }
    ) { index ->
        CategoryCell(
            modifier = Modifier
                .withTestTag("category_item")
                .padding(8.dp),
            category = categories[index],
            onClick = onClick
        )
    }
}
