/*
 * Renders one retailer row for the search list: a circular logo loaded asynchronously, the
 * retailer name with each case-insensitive occurrence of the query drawn in black, and a heart
 * icon showing a locally remembered preferred flag. Tapping the row or the heart goes through a
 * helper that first inverts that flag and then hands the retailer to the caller's onClick; the two
 * helpers have identical bodies. highlightMatches lowercases both strings with Locale.ROOT, asks
 * findMatches for literal match ranges, and applies those ranges to the original-case name.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melretec.coreui.itemTitleTextStyle
import com.melretec.coreui.utils.clickableItem
import com.melretec.coreui.utils.withTestTag

import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model.OnBoardingRetailer
import it.evsaria.android.R

import java.util.Locale

/**
 * A composable function that represents a row item in the search screen.
 *
 * @param query The search query, highlighted inside the retailer name.
 * @param retailer The [OnBoardingRetailer] to display.
 * @param modifier The [Modifier] to be applied to the row.
 * @param onClick The callback to be invoked when the row or the heart icon is clicked. The callback will receive the [OnBoardingRetailer] as a parameter.
 */
@Composable
fun RetailerSearchItem(
    query: String,
    retailer: OnBoardingRetailer,
    modifier: Modifier = Modifier,
    onClick: (OnBoardingRetailer) -> Unit
) {

    // The flag is taken from isPreferred only on first composition; remember has no key, so later
    // recompositions keep the local value, which only the click helpers change.
    var checked by remember { mutableStateOf(retailer.isPreferred) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.neutral_light_t1_a100))
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(56.dp)
            .clickableItem {
                // Passes the current flag and a setter that writes back into the remembered state,
                // so the helper can toggle it without owning the state.
                onRetailerClick(checked, onClick, retailer) { checked = it }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // add the retailer logo to the row
        AsyncImage(
            model = retailer.logo,
            contentDescription = null,
            placeholder = painterResource(R.drawable.icon_siri_placeholder),
            error = painterResource(R.drawable.icon_siri_placeholder),
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .border(
                    width = 2.dp,
                    color = colorResource(R.color.neutral_medium_light_t1_a100),
                    shape = CircleShape
                )
        )

        // add a text to the row
        Text(
            text = highlightMatches(query, retailer.name),
            modifier = Modifier
                .withTestTag("retailer_text")
                .weight(1F)
                .padding(start = 8.dp),
            style = itemTitleTextStyle,
            color = colorResource(R.color.icon_not_selected_color),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // add a heart icon to the row
        IconButton(
            modifier = Modifier.withTestTag("retailer_heart_icon"),
            onClick = { onHeartClick(checked, onClick, retailer) { checked = it } }
        ) {
            // Both the drawable and the tint depend on checked, so a toggle recomposes this into
            // the full red heart or the empty neutral one.
            Icon(
                painter = painterResource(
                    if (checked) R.drawable.icon_heart_full else R.drawable.icon_heart
                ),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colorResource(
                    if (checked) R.color.redOT else R.color.icon_not_selected_color
                )
            )
        }
    }
}

/**
 * The callback receives only the retailer, not the new flag, so a caller that needs the preferred
 * state must track the toggle itself.
 */
private fun onRetailerClick(
    checked: Boolean,
    onClick: (OnBoardingRetailer) -> Unit,
    retailer: OnBoardingRetailer,
    setChecked: (Boolean) -> Unit
) {
    // Local state is inverted before the callback runs, so the heart updates even if onClick does
    // nothing.
    setChecked(!checked)
    onClick(retailer)
}

private fun onHeartClick(
    checked: Boolean,
    onClick: (OnBoardingRetailer) -> Unit,
    retailer: OnBoardingRetailer,
    setChecked: (Boolean) -> Unit
) {
    setChecked(!checked)
    onClick(retailer)
}

/**
 * Returns inclusive ranges of non-overlapping literal matches; for example, query "aa" in "aaa"
 * yields only 0..1, and an empty query yields an empty range at every position.
 */
private fun findMatches(query: String, name: String): List<IntRange> {
    // the query is matched literally, not as a pattern
    val regex = Regex(Regex.escape(query))
    return regex.findAll(name).map { it.range }.toList()
}

private fun highlightMatches(query: String, name: String): AnnotatedString {
    val queryLowerCase = query.lowercase(Locale.ROOT)
    val nameLowerCase = name.lowercase(Locale.ROOT)

    val textBuilder = AnnotatedString.Builder()
    val matches = findMatches(queryLowerCase, nameLowerCase)

    // The original name is appended so the displayed text keeps its case, while the style indices
    // come from the lowercased copy.
    textBuilder.append(name)
    // For example, query "co" and name "Coop Co" give ranges 0..1 and 5..6, styled as [0,2) and
    // [5,7); an empty query gives zero-length spans that change nothing.
    matches.forEach { match ->
        textBuilder.addStyle(
            style = SpanStyle(
                color = Color.Black
            ),
            start = match.first,
            end = match.last + 1
        )
    }

    return textBuilder.toAnnotatedString()
}
