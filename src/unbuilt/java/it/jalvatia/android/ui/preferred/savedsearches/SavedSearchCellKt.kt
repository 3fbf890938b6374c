/*
 * Renders one saved search as a clickable card with the query text and a delete button, the city,
 * and optional price, store, brand and news lines taken from the search's filters. Tapping the
 * card passes the search to onClick. The delete button only sets local dialogVisible state, which
 * shows SavedSearchDialog, and confirming there hands the search to onDelete. PriceRangeText picks
 * one of three price strings from the signs of the filter's bounds. Each optional line appears
 * only when a filter of that type exists, and only the first filter of each type is used.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melretec.coreui.animation.AnimatedVisibility
import com.melretec.coreui.bodyTextStyle
import com.melretec.coreui.secondaryTextStyle
import com.melretec.coreui.titleTextStyle
import com.melretec.coreui.utils.clickableItem
import com.melretec.coreui.utils.withTestTag

import it.jalvatia.android.data.search.SavedSearchWithFilters
import it.jalvatia.android.data.search.SearchFilter
import it.evsaria.android.R

@Composable
fun SavedSearchCell(
    savedSearch: SavedSearchWithFilters,
    modifier: Modifier = Modifier,
    model: SavedSearchCellViewModel = viewModel(),
    onClick: (SavedSearchWithFilters) -> Unit,
    onDelete: (SavedSearchWithFilters) -> Unit,
) {
    // remember has no key, so model.label is read once, when the cell first enters composition,
    // and later changes on the model are not picked up here.
    val label by remember { mutableStateOf(model.label) }
    // This state belongs to this cell and is lost if the cell leaves composition. The delete
    // button sets it to true, and only the dialog's dismiss callback sets it back to false.
    var dialogVisible by remember { mutableStateOf(false) }
    AnimatedVisibility(dialogVisible) {
        SavedSearchDialog(
            savedSearch,
            onDismiss = { dialogVisible = false },
            onConfirm = onDelete
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickableItem { onClick(savedSearch) }
            .background(colorResource(R.color.neutral_light_t1_a100))
            .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            .withTestTag("saved_search_cell")
    ) {
        Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // The query text takes weight(1f), so it fills the remaining width and keeps the
            // delete button at the row's end.
            Text(
                text = savedSearch.searchedText,
                style = titleTextStyle(),
                color = colorResource(R.color.neutral_dark_t1_a100),
                modifier = Modifier
                    .weight(1f)
                    .withTestTag("saved_search_item_query")
            )
            IconButton(
                modifier = Modifier.withTestTag("saved_search_item_remove"),
                onClick = { dialogVisible = true },
                content = {
                    Image(
                        painterResource(it.jalvatia.xshopfullysdk.R.drawable.ic_action_multiple_choice_delete),
                        contentDescription = null
                    )
                }
            )
        }
        // The name of a Location filter wins over the search's own locationName. For example,
        // filters holding only a PriceRange fall back to locationName.
        val city = (savedSearch.filters.find { it is SearchFilter.Location } as? SearchFilter.Location)?.name
            ?: savedSearch.locationName
        Text(
            text = city,
            style = bodyTextStyle(),
            modifier = Modifier.withTestTag("saved_search_item_city")
        )

        // Only the first PriceRange filter is used. With none, no price line is drawn.
        val priceRange = savedSearch.filters.firstNotNullOfOrNull { it as? SearchFilter.PriceRange }
        if (priceRange != null) {
            PriceRangeText(priceRange, label)
        }

        // Store names are joined with ", ", so retailers A and B render as "A, B".
        val retailers = savedSearch.filters.firstNotNullOfOrNull { it as? SearchFilter.Retailers }
        if (retailers != null) {
            Text(
                text = retailers.retailers.joinToString(separator = ", ") { it.name },
                style = secondaryTextStyle(),
                color = colorResource(R.color.neutral_medium_dark_t1_a100),
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .withTestTag("saved_search_item_store_names"),
            )
        }

        val brands = savedSearch.filters.firstNotNullOfOrNull { it as? SearchFilter.SharedBrands }
        if (brands != null) {
            Text(
                text = brands.brands.joinToString(separator = ", ") { it.name },
                style = secondaryTextStyle(),
                color = colorResource(R.color.neutral_medium_dark_t1_a100),
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .withTestTag("saved_search_item_brand_names"),
            )
        }

        // The news notice animates in and out as hasNews changes.
        AnimatedVisibility(savedSearch.hasNews) {
            Text(
                text = stringResource(R.string.text_evsaria_savedsearch_news)
            )
        }
    }
}

@Composable
private fun PriceRangeText(range: SearchFilter.PriceRange, label: String) {
    val description: String
    // Branches are checked in order on the signs of the bounds. For example, min = 10 and max = 50
    // picks the range text, and min = -1 and max = 50 picks the ends-to text. Any other case, such
    // as min = 10 and max = 0, or a min of exactly 0, falls through to starts-from.
    when {
        range.max > 0.0 && range.min > 0.0 -> {
            description = stringResource(R.string.placeholder_price_range, *arrayOf<Any>())
        }
        range.max > 0.0 && range.min < 0.0 -> {
            description = stringResource(R.string.filter_price_range_ends_to, *arrayOf<Any>())
        }
        else -> {
            description = stringResource(R.string.filter_price_range_starts_from, *arrayOf<Any>())
        }
    }

    Text(
        text = description,
        style = secondaryTextStyle(),
        color = colorResource(R.color.neutral_medium_dark_t1_a100),
        modifier = Modifier
            .padding(top = 2.dp)
            .withTestTag("saved_search_item_price_range")
    )
}
