/*
 * Draws the top of the location filter as a full-width column with a title, a search bar showing
 * searchQuery, and a divider below. The composable holds no state of its own; the caller owns the
 * query text and reacts through onSearchClick.
 */
package it.jalvatia.android.ui.search.activity.filters.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melretec.coreui.SearchBar
import com.melretec.coreui.feedHeaderStyle
import com.melretec.coreui.utils.withTestTag

import it.evsaria.android.R

@Composable
fun LocationFilterHeader(
    modifier: Modifier = Modifier,
    searchQuery: String = "",
    onSearchClick: () -> Unit
) {
    // The caller's modifier comes first, so its settings wrap the fixed width, background and 16dp
    // side padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.neutral_light_t1_a100))
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.location_filter_title),
            style = feedHeaderStyle(),
            modifier = Modifier
                .padding(vertical = 24.dp)
                .withTestTag("location_filter_title"),
        )
        // Arguments are passed by position, so their order must keep matching SearchBar's
        // parameter order.
        SearchBar(
            searchQuery,
            Modifier
                .padding(8.dp)
                .withTestTag("location_filter_search_bar"),
            onSearchClick
        )
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 24.dp),
            thickness = 1.dp,
            color = colorResource(R.color.neutral_medium_light_t1_a100)
        )
    }
}
