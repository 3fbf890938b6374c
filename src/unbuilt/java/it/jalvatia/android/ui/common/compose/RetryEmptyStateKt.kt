/*
 * Renders the shared empty-state layout with the entry at index 2 of EmptyStates.copyStates() and
 * routes its button click to onRetry.
 */
package it.jalvatia.android.ui.common.compose

import androidx.compose.runtime.Composable
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates

@Composable
fun showRetryEmptyState(onRetry: () -> Unit) {
    val state = EmptyStates.copyStates()[2]
    showEmptyState(
        state = state,
        onButtonClick = { onRetry() }
    )
}
