/*
 * Draws one tab as a rounded, clickable row holding its upper-cased label and, for a tab with
 * news, a small dot. Selection swaps the colours of the background, text and dot so they stay in
 * contrast.
 */
package com.melretec.coreui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melretec.coreui.entity.TabItem
import com.melretec.coreui.utils.cardClickable
import it.jalvatia.android.R

/**
 * One tab of [TabRow]: filled in the brand colour when selected, with a dot when the tab has
 * news.
 */
@Composable
internal fun TabButton(
    tab: TabItem,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (TabItem) -> Unit
) {
    val primary = colorResource(R.color.primary_t1_a100)
    // The order of the modifiers matters. clip comes before background and cardClickable, so the
    // fill and the click ripple stay inside the 16 dp rounded shape. padding comes last, so it
    // lies inside the clickable area and enlarges the touch target. The click hands back the whole
    // TabItem.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (isSelected) primary else Color.Transparent)
            .cardClickable { onClick(tab) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A selected tab shows light text on the primary fill; an unselected one shows medium dark
        // text on a transparent background.
        Text(
            text = stringResource(tab.labelRes).uppercase(),
            color = if (isSelected) colorResource(R.color.neutral_light_t1_a100) else colorResource(R.color.neutral_medium_dark_t1_a100),
            textAlign = TextAlign.Center,
            style = AppTextStyles.buttonTextStyle()
        )
        if (tab.showBadge) {
            // The 6 dp circle sits 4 dp after the label. It is light on a selected tab and primary
            // on an unselected one, so it never matches the background behind it.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(if (isSelected) colorResource(R.color.neutral_light_t1_a100) else primary)
            )
        }
    }
}
