/*
 * Shows the empty state for a product search: a decorative artwork on a circular tinted
 * background, a centred title built by inserting the query into a string resource, a fixed
 * submessage, and an optional 24dp bottom gap. The caller supplies the query text and, through
 * isVisible, decides whether the gap is present, while the column's animateContentSize smooths the
 * height change when the gap is added or removed.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melretec.coreui.bodyTextStyle
import com.melretec.coreui.titleTextStyle
import it.evsaria.android.R

@Composable
fun EmptyResultsContent(
    query: String,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the tint fills the full width including the 24dp inset,
    // and animateContentSize sits outside the padding so it animates the whole block's height when
    // the spacer below toggles.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.neutral_light_t1_a100))
            .animateContentSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The circular background is drawn behind the painter, and contentDescription is null, so
        // accessibility services treat the artwork as decoration.
        Image(
            modifier = Modifier.background(
                color = colorResource(id = R.color.neutral_medium_light_t1_a20),
                shape = CircleShape
            ),
            painter = painterResource(id = R.drawable.artwork_emptystate_search),
            contentDescription = null,
        )

        // String.format fills the resource's placeholder with the query, so the resource needs a
        // format specifier for the query to appear at all.
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.search_results_empty_state).format(query),
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
            style = titleTextStyle(),
            textAlign = TextAlign.Center
        )
        // Unlike the title, this line takes no arguments, so it reads the same for every query.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(R.string.search_filters_results_empty_state_submessage),
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
            style = bodyTextStyle(),
            textAlign = TextAlign.Center
        )

        // Appears without an enter animation, hides with the default exit animation
        AnimatedVisibility(
            visible = isVisible,
            enter = EnterTransition.None
        ) {
            // The spacer's height change is animated by the column's animateContentSize rather
            // than by the AnimatedVisibility itself.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
