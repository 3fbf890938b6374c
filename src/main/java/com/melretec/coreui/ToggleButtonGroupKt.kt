package com.melretec.coreui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.entity.ToggleOption
import com.melretec.coreui.utils.testTag
import it.jalvatia.android.R

/**
 * Composable function to render a group of toggle buttons in a horizontal row.
 * Applies a shared border and rounded corners to all buttons to create a grouped appearance.
 *
 * @param modifier Modifier for the root layout of the button group.
 * @param options List of options to display in the toggle group.
 * @param selectedIndex Currently selected index.
 * @param onSelect Callback triggered when a new option is selected.
 */
@Composable
fun ToggleButtonGroup(
    modifier: Modifier = Modifier,
    options: List<ToggleOption>,
    selectedIndex: Int,
    onSelect: (ToggleOption) -> Unit
) {
    // The border and the clip use the same 16.dp shape, so the clipped buttons follow the border's
    // curve. The height is fixed at 36.dp for every option count.
    Row(
        modifier = modifier
            .height(36.dp)
            .border(
                width = 2.dp, // Thickness of outer border
                color = colorResource(R.color.primary_t1_a100),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // Each button and its trailing divider share an inner Row, so the divider sits right after
        // its button. An empty list draws only the bordered row.
        options.forEachIndexed { index, option ->
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Selection is matched by position, so a selectedIndex outside 0..lastIndex
                // highlights no button. The test tag also uses the index, but onSelect receives
                // the option itself.
                ToggleButton(
                    modifier = Modifier.testTag("toggle_button_" + index),
                    option = option,
                    selected = selectedIndex == index,
                    onClick = onSelect
                )

                // Add a vertical divider between buttons except after the last one
                if (index < options.lastIndex) {
                    // For 3 options, dividers follow indices 0 and 1 only, giving 2 dividers.
                    VerticalDivider(
                        thickness = 2.dp, // Thickness of divider
                        color = colorResource(R.color.primary_t1_a100)
                    )
                }
            }
        }
    }
}
