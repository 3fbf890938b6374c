/*
 * Shows a confirmation dialog for deleting one saved search, with a destructive positive button
 * and its actions stacked vertically. The positive button passes the bound savedSearch to
 * onConfirm, while the negative button and any outside dismissal both call onDismiss.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.melretec.coreui.ActionDialog

import it.jalvatia.android.data.search.SavedSearchWithFilters
import it.evsaria.android.R

@Composable
fun SavedSearchDialog(
    savedSearch: SavedSearchWithFilters,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onConfirm: (SavedSearchWithFilters) -> Unit
) {
    ActionDialog(
        modifier = modifier,
        isPositiveButtonDestructive = true,
        title = stringResource(R.string.saved_search_dialog_title, *arrayOf<Any>()),
        positiveAction = stringResource(R.string.saved_search_dialog_positive_button_text),
        negativeAction = stringResource(R.string.saved_search_dialog_negative_button_text),
        alignActionsVertically = true,
        onPositiveActionButtonClick = {
            onConfirm.invoke(savedSearch)
        },
        onNegativeActionButtonClick = onDismiss,
        onDismissRequest = onDismiss
    )
}
