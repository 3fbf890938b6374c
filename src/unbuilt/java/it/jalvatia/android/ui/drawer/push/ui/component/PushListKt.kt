/*
 * Lays out pushes in a lazy column, where each item is a SwipeableItem wrapping a PushCell and is
 * followed by a divider. One item also gets a divider above it, chosen by comparing it with
 * s.i0(list). Items are keyed by id, which lets animateItemPlacement animate moves when the list
 * changes; ids must be unique within the list, because LazyColumn rejects duplicate keys.
 */
package it.jalvatia.android.ui.drawer.push.ui.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.u1
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.SwipeableItem
import it.jalvatia.dataaccess.entity.push.Push
import it.evsaria.android.R
import kotlin.collections.s

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PushList(
        list: List<Push>,
        onClick: (Push) -> Unit,
        content: (Push, u1) -> Unit) {
    // Taps go directly to each PushCell through onClick, while content is handed to SwipeableItem
    // together with the item.
    LazyColumn {
        items(
                items = list,
                key = { item: Push -> item.id }) { item: Push ->
            Column(modifier = Modifier
                    .fillMaxWidth()
                    .animateItemPlacement()) {
                // Only an item equal to s.i0(list) gets the extra divider with 6dp of padding
                // above it; the check uses Push equality, not the id key.
                if (s.i0(list) == item) {
                    HorizontalDivider(
                            modifier = Modifier.padding(top = 6.dp),
                            thickness = 2.dp,
                            color = colorResource(id = R.color.divider_color))
                }
                // SwipeableItem receives the item and content, and its trailing lambda supplies
                // the PushCell as the visible body.
                SwipeableItem(item, content) {
                    PushCell(push = item, onClick = onClick)
                }
                // Every item, including the last one, ends with this 2dp divider, so the list is
                // also closed off at the bottom.
                HorizontalDivider(
                        thickness = 2.dp,
                        color = colorResource(id = R.color.divider_color))
            }
        }
    }
}
