package com.melretec.coreui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.utils.testTag
import it.jalvatia.android.R

/**
 * A wrapper composable that enables swipe-to-dismiss functionality for any given UI item.
 *
 * This component shows a colored background with a bin icon when the item is swiped,
 * and invokes the provided dismiss callback once the swipe is confirmed.
 *
 * @param item The item to render in the list. This can be any type.
 * @param enableStartToEnd Enables swiping from start to end (typically left to right).
 * @param enableEndToStart Enables swiping from end to start (typically right to left).
 * @param onDismiss Callback invoked when the item is dismissed successfully.
 * @param content The main content to show for the given [item].
 *
 * Includes a test tag `"delete_icon_bin"` on the delete icon for UI-based test automation.
 */
@Composable
fun <T> SwipeToDismissItem(
    item: T,
    onDismiss: (item: T, dismissState: SwipeToDismissBoxState) -> Unit,
    enableStartToEnd: Boolean = true,
    enableEndToStart: Boolean = true,
    content: @Composable (T) -> Unit
) {
    // Mutable state to hold if a delete was initiated
    var pendingDelete by remember { mutableStateOf(false) }

    // State that tracks the current swipe state
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            // If the swipe value is valid for dismissal, trigger deletion flag
            pendingDelete = dismissValue == SwipeToDismissBoxValue.StartToEnd ||
                    dismissValue == SwipeToDismissBoxValue.EndToStart
            pendingDelete
        }
    )

    // Handle dismissal after swipe is confirmed
    LaunchedEffect(pendingDelete) {
        // The effect is keyed on pendingDelete, so onDismiss runs after composition rather than
        // inside confirmValueChange during the gesture. The item used is the one from the
        // composition in which the flag became true.
        if (pendingDelete) {
            // The flag is cleared before the callback, so the key returns to false and a later
            // confirmed swipe changes it to true again. Without the reset a second true would not
            // change the key, and onDismiss would not run again. onDismiss is not a suspend call,
            // so it finishes before the restarted effect replaces this one.
            pendingDelete = false
            onDismiss(item, dismissState)
        }
    }

    // Wraps the item in a SwipeToDismissBox that handles gestures and backgrounds
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            // Background content displayed behind the item while swiping
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(1.dp))
                    .background(
                        colorResource(
                            R.color.primary_t1_a100
                        )
                    ),
                horizontalArrangement = if (dismissState.currentValue == SwipeToDismissBoxValue.StartToEnd) Arrangement.Start else Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon sits at the start only when currentValue is StartToEnd. In every other
                // value, including Settled, it sits at the end.
                Image(
                    painter = painterResource(R.drawable.icon_bin_light_color),
                    contentDescription = null,
                    // Test tag for UI tests
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .testTag("delete_icon_bin")
                )
            }

        },
        enableDismissFromStartToEnd = enableStartToEnd,
        enableDismissFromEndToStart = enableEndToStart
    ) {
        // Render the actual content item passed to this composable
        content(item)
    }
}
