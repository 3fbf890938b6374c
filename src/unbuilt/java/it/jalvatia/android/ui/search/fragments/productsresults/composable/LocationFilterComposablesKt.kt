/*
 * Draws the location filter chip for product search results. LocationFilterSection reads the
 * current RecentLocationSearch from the view model's locationFlow, defaulting to the viewModel()
 * instance for the current owner. It hands that value to a private button, which renders a
 * rounded, bordered row with a pin icon and the location label and animates the label whenever the
 * search value changes. Taps go straight to the caller's onClick, and the button does not change
 * the location itself.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.labelTextStyle
import com.melretec.coreui.utils.clickableArea
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.ui.search.fragments.productsresults.viewmodel.SearchProductsResultsViewModel
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.evsaria.android.R

@Composable
fun LocationFilterSection(
    modifier: Modifier = Modifier,
    model: SearchProductsResultsViewModel = viewModel(),
    onClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value,
    // and because no initial value is passed the flow must already hold a current value.
    val searchState by model.locationFlow.collectAsStateWithLifecycle()
    val placeSearch = searchState

    LocationFilterButton(
        search = placeSearch,
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
private fun LocationFilterButton(
    search: RecentLocationSearch,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The same primary color is used for the border, the icon tint and the label, so changing it
    // here restyles the whole chip.
    val color = colorResource(id = R.color.primary_t1_a100)
    val height = 32.dp
    val width = 140.dp
    val borderRadius = 8.dp

    // Modifier order matters: clipping precedes clickableArea, widthIn caps the chip at 140dp
    // before the border is drawn at 32dp height, and padding comes last so the icon and label sit
    // 16dp inside the border.
    Row(
        modifier = modifier
            .withTestTag("filter_location_button")
            .clip(RoundedCornerShape(borderRadius))
            .clickableArea { onClick() }
            .widthIn(max = width)
            .height(height)
            .border(
                width = 1.dp,
                color = color,
                shape = RoundedCornerShape(borderRadius)
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_pin_small),
            contentDescription = null,
            tint = color
        )

        // A new transition starts only when the incoming search differs from the previous one by
        // equals, with the old label fading and shrinking while the new one fades and grows at the
        // same time.
        AnimatedContent(
            targetState = search,
            transitionSpec = {
                (fadeIn() + scaleIn()) togetherWith
                        (fadeOut() + scaleOut())
            },
            label = "placeAnimation"
        ) { place ->
            Text(
                text = place.locationLabel,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .withTestTag("filter_location_button_place_name"),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelTextStyle()
            )
        }
    }
}
