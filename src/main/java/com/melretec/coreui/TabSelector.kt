package com.melretec.coreui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.entity.TabItem
import com.melretec.coreui.utils.tag
import it.jalvatia.android.R

/**
 * A horizontally arranged row of tabs displaying various [TabItem]s, with a divider line drawn
 * along the bottom edge of the row. When a tab is clicked, it updates the state to reflect the
 * new selection and invokes the provided [onTabClick] callback with the tab item associated
 * with the clicked tab.
 */

@Composable
fun TabRow(
    tabs: List<TabItem>,
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    onTabClick: (TabItem) -> Unit,
) {
    // Resolved here because colorResource is composable and cannot be called inside the drawBehind
    // lambda.
    val dividerColor = colorResource(id = R.color.divider_color)
    val selectedTab = remember {
        // An index past the end falls back to the last tab: with 3 tabs and initialIndex 5 the
        // third tab starts selected.
        mutableStateOf(if (tabs.size > initialIndex) tabs[initialIndex] else tabs.last())
    }

    // Keyed only on initialIndex, so a changed initialIndex overrides the user's last click, using
    // the same fallback as above.
    LaunchedEffect(initialIndex) {
        if (tabs.isEmpty()) return@LaunchedEffect
        selectTab(selectedTab, if (tabs.size > initialIndex) tabs[initialIndex] else tabs.last())
    }

    // drawBehind comes after background, so the divider paints over the fill, and before padding,
    // so it spans the full row.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.neutral_light_t1_a100))
            .drawBehind { drawIndicator(dividerColor) }
            .padding(8.dp)
    ) {
        tabs.forEach { tab ->
            TabButton(
                tab = tab,
                isSelected = tab == selectedTab.value,
                modifier = Modifier
                    .weight(1f)
                    .tag("tab_${tabs.indexOf(tab)}"),
                onClick = { clicked ->
                    selectedTab.value = clicked
                    onTabClick(tab)
                }
            )
        }
    }
}

private fun selectTab(selectedTab: MutableState<TabItem>, item: TabItem) {
    selectedTab.value = item
}

// Draws the divider line along the bottom edge.
private fun DrawScope.drawIndicator(dividerColor: Color) {
    // The stroke is centred on the bottom edge, so only half of its 2dp lies inside the row.
    drawLine(
        color = dividerColor,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 2.dp.toPx()
    )
}
