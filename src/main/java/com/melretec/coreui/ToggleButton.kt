/*
 * Draws one option as a clickable text cell that fills its parent's height. A selected option has
 * light text on the primary fill; an unselected one has primary text on a transparent background.
 */
package com.melretec.coreui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melretec.coreui.entity.ToggleOption
import com.melretec.coreui.utils.cardClickable
import it.jalvatia.android.R

/**
 * One button of [ToggleButtonGroup]: filled in the brand colour when selected.
 */
@Composable
internal fun ToggleButton(
    modifier: Modifier = Modifier,
    option: ToggleOption,
    selected: Boolean,
    onClick: (ToggleOption) -> Unit
) {
    // fillMaxHeight comes before background and cardClickable, so the cell's whole height is
    // coloured and tappable. The 16 dp side padding lies inside the tap area. wrapContentHeight
    // comes last and centres the text vertically within that full height. The click hands back the
    // option itself.
    Text(
        text = option.label,
        modifier = modifier
            .fillMaxHeight()
            .background(if (selected) colorResource(R.color.primary_t1_a100) else Color.Transparent)
            .cardClickable { onClick(option) }
            .padding(horizontal = 16.dp)
            .wrapContentHeight(),
        color = if (selected) colorResource(R.color.neutral_light_t1_a100) else colorResource(R.color.primary_t1_a100),
        textAlign = TextAlign.Center,
        style = AppTextStyles.buttonTextStyle()
    )
}
