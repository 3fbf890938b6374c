/*
 * Groups the bin icon and the new-label composables in one object, so callers can reach both
 * through a single shared holder.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object SavedSearchesComposables {
    val iconLambda: @Composable () -> Unit = BinIconLambda
    val newLabelLambda: @Composable AnimatedVisibilityScope.() -> Unit = NewLabelLambda
}
