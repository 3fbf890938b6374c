/*
 * Holds the two fixed composable lambdas that PushScreen passes to AnimatedVisibilityWrapper: a
 * loading widget, and an empty state shown without its action button. Because they live in an
 * object, each recomposition reuses the same lambda instances.
 */
package it.jalvatia.android.ui.drawer.push.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.melretec.coreui.LoadingWidget

import it.jalvatia.android.ui.common.compose.showEmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates

object PushScreenComposables {

    val loadingContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        LoadingWidget()
    }

    val emptyStateContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        showEmptyState(emptyState = EmptyStates.push(), showAction = false)
    }
}
