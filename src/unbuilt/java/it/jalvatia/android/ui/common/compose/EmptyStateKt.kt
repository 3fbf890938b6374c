/*
 * Maps an EmptyState descriptor onto the shared EmptyStateLayout composable, resolving its icon,
 * title, message and button text from resources and translating its theme enum into the layout's
 * Theme.
 */
package it.jalvatia.android.ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melretec.coreui.EmptyStateLayout
import com.melretec.coreui.entity.Theme
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates

@Composable
fun showEmptyState(
    state: EmptyState,
    text: String? = "",
    modifier: Modifier = Modifier,
    showButton: Boolean = true,
    onButtonClick: () -> Unit = {}
) {
    // Resource IDs from state are resolved during composition, so each one must exist with the
    // matching resource type.
    EmptyStateLayout(
        modifier = modifier,
        iconPainter = painterResource(state.iconRes),
        title = stringResource(state.titleRes),
        message = stringResource(state.messageRes, *arrayOf<Any>()),
        theme = when (state.theme) {
            // Only EMPTY_STATE_THEME_LIGHT gives Theme.LIGHT; every other value falls through to
            // Theme.DARK.
            EmptyStates.EmptyStateTheme.EMPTY_STATE_THEME_LIGHT -> Theme.LIGHT
            else -> Theme.DARK
        },
        showButton = showButton,
        buttonText = stringResource(state.buttonRes),
        onButtonClick = onButtonClick
    )
}
