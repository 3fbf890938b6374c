/*
 * Lays out a white, rounded, 50dp-high bar inside TabletBottomBar from a list of items. Each
 * BottomBarIcon is drawn as a clickable icon over an uppercased label, and each BottomBarNext as a
 * DrawButton. Items keep their natural widths. Equally weighted spacers share the leftover width:
 * one goes before the first item and one between each pair, with none after the last.
 */
package com.melretec.coreui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melretec.coreui.BottomBarItem.BottomBarIcon
import com.melretec.coreui.BottomBarItem.BottomBarNext
import com.melretec.coreui.tablet.TabletBottomBar
import com.melretec.coreui.utils.cardClickable
import com.melretec.coreui.utils.tag
import it.jalvatia.android.R

/**
 * Creates a horizontally arranged floating bottom bar with customizable [BottomBarItem]s.
 */

@Composable
fun FloatingBottomBar(items: List<BottomBarItem>) {
    // Each spacer gets 1/(icons+1). Because every spacer has the same weight, the free width is
    // split evenly among them whatever the value. For three icons and one next button the weight
    // is 0.25 across four spacers. The +1 keeps the division defined when there are no icons, and
    // an empty list yields a single spacer of weight 1.
    val iconCount = items.count { it is BottomBarIcon }
    val weight = 1f / (iconCount + 1)

    // Transparent container and content colors leave only the inner white Row visible.
    TabletBottomBar(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth(),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background so the white fill has rounded corners, and padding follows
        // it so the 8dp inset stays inside the white area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dynamic weight owing to dynamic 'items'
            Spacer(Modifier.weight(weight))
            items.forEachIndexed { index, item ->
                when (item) {
                    // Icon with its label below
                    is BottomBarIcon -> {
                        // Clipping first confines whatever later modifiers draw to 4dp rounded
                        // corners. The test tag uses the position in the whole list, so icon tags
                        // skip any index taken by a next button.
                        val modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .cardClickable(onClick = item.onClick)
                            .tag("floating_bottom_bar_item_$index")
                        Column(
                            modifier = modifier,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Decorative only: the label below carries the text.
                            Icon(
                                painter = painterResource(id = item.iconRes),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(20.dp)
                                    .height(20.dp),
                                tint = colorResource(id = R.color.neutral_medium_dark_t1_a100)
                            )
                            Text(
                                text = stringResource(id = item.label).uppercase(),
                                color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = bottomBarLabelTextStyle(),
                            )
                        }
                    }

                    // Next Flyer Button
                    is BottomBarNext -> {
                        // Loading is always false here, and minWidth keeps the button at least
                        // 168dp wide even for short text.
                        DrawButton(
                            text = stringResource(item.text),
                            modifier = Modifier
                                .defaultMinSize(minWidth = 168.dp)
                                .tag("floating_bottom_bar_next_flyer"),
                            enabled = item.enabled,
                            isLoading = false,
                            onClick = item.onClick
                        )
                    }
                }
                // Skipping the spacer after the last item pins that item against the bar's right
                // padding.
                if (index < items.lastIndex) Spacer(Modifier.weight(weight))
            }
        }
    }
}
