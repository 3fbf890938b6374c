/*
 * Defines a composable that renders the saved-search new-label string as a small pill badge. Its
 * receiver is AnimatedVisibilityScope, so it can only be invoked from animated-visibility content.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.testTag
import it.evsaria.android.R

/**
 * Modifier order shapes the pill: the first 2 dp padding sits outside the clipped background as
 * spacing, while the later 8 dp by 2 dp padding falls inside it, keeping the text away from the 32
 * dp rounded edges.
 */
val NewLabelLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.saved_search_cell_new_label),
        modifier =
        Modifier
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(32.dp))
            .background(color = colorResource(R.color.custom02_t1_a100))
            .padding(
                horizontal = 8.dp,
                vertical = 2.dp,
            ).testTag("saved_search_item_store_news_badge"),
        color = Color.f(),
        style = AppTextStyles.badgeLabel(),
    )
}
