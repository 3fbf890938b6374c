/*
 * Renders a full-width, pill-shaped clickable surface showing a small lens icon followed by the
 * given text. The whole padded row reacts to onClick.
 */
package com.melretec.coreui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.utils.cardClickable
import com.melretec.coreui.utils.tag
import it.jalvatia.android.R

@Composable
fun SearchBar(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, so anything it adds sits outside the 18dp clip.
    // Background follows clip so the fill is rounded. cardClickable comes before the padding added
    // below, so the padding area is clickable too.
    val surface = modifier
        .fillMaxWidth()
        .tag("dc_search_bar")
        .clip(RoundedCornerShape(18.dp))
        .background(colorResource(id = R.color.neutral_medium_light_t1_a100))
        .cardClickable(onClick = onClick)

    Row(
        modifier = surface.padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description is set because the text beside the icon identifies the control,
        // and the 8dp end padding separates the icon from that text.
        Icon(
            painter = painterResource(R.drawable.icon_lens_small),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp),
            tint = colorResource(id = R.color.neutral_medium_dark_t1_a100)
        )
        Text(
            text = text,
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
            style = searchBarTextStyle()
        )
    }
}
