/*
 * Hosts the country step in a Scaffold and turns the view model's collected dialog and event
 * states into navigation, close callbacks and error dialogs. An effect keyed on both states sends
 * navigate events to the view model, calls onClose on closed or dismissed states, and passes
 * dialog actions to applyDialogAction. applyDialogAction sets four remembered visibility flags,
 * each of which drives one animated dialog. Each dialog's confirm button calls a view-model method
 * and then clears its own flag. A loading overlay follows the selection screen and shows while the
 * dialog state is Loading.
 */
package it.jalvatia.android.ui.splashsequantial.country.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melretec.coreui.ErrorDialog
import com.melretec.coreui.animation.AnimatedSlot
import it.jalvatia.android.ui.splashsequantial.country.ui.CountryViewModel.DialogAction
import it.jalvatia.android.ui.splashsequantial.country.ui.CountryViewModel.DialogState
import it.jalvatia.android.ui.splashsequantial.country.ui.CountryViewModel.EventState
import it.jalvatia.android.ui.splashsequantial.country.ui.CountryScreen as CountrySelectionScreen
import it.evsaria.android.R

/**
 * onConfirm is passed on as the selection screen's closeScreen, while onClose runs only when the
 * event state is Closed or the dialog state is Dismissed.
 */
@Composable
fun CountryScreen(
    viewModel: CountryViewModel,
    onConfirm: () -> Unit,
    onClose: () -> Unit
) {
    // Both states are collected with the lifecycle, so each new value recomposes the screen and
    // restarts the effect keyed on them below.
    val dialogState by viewModel.dialogState.collectAsStateWithLifecycle()
    val eventState by viewModel.eventState.collectAsStateWithLifecycle()

    // These flags are remembered across recompositions but not saved, so all four start false
    // again if the screen leaves composition and comes back.
    var isGenericErrorDialogVisible by remember { mutableStateOf(false) }
    var isNoConnectionDialogVisible by remember { mutableStateOf(false) }
    var isFetchPrivacyErrorDialogVisible by remember { mutableStateOf(false) }
    var isSavePrivacyRetryDialogVisible by remember { mutableStateOf(false) }

    // Shows at most one error dialog for the given action
    val applyDialogAction = remember {
        { action: DialogAction? ->
            when (action) {
                DialogAction.GENERIC -> {
                    isGenericErrorDialogVisible = false
                    isNoConnectionDialogVisible = false
                    isFetchPrivacyErrorDialogVisible = true
                    isSavePrivacyRetryDialogVisible = false
                }
                DialogAction.FETCH_PRIVACY -> {
                    isGenericErrorDialogVisible = false
                    isNoConnectionDialogVisible = false
                    isFetchPrivacyErrorDialogVisible = false
                    isSavePrivacyRetryDialogVisible = true
                }
                DialogAction.SAVE_PRIVACY -> {
                    isGenericErrorDialogVisible = false
                    isNoConnectionDialogVisible = false
                    isFetchPrivacyErrorDialogVisible = false
                    isSavePrivacyRetryDialogVisible = true
                }
                DialogAction.NO_CONNECTION -> {
                    isGenericErrorDialogVisible = false
                    isNoConnectionDialogVisible = true
                    isFetchPrivacyErrorDialogVisible = false
                    isSavePrivacyRetryDialogVisible = false
                }
                else -> {
                    // A null action, or any value not matched above, hides all four dialogs at
                    // once.
                    isGenericErrorDialogVisible = false
                    isNoConnectionDialogVisible = false
                    isFetchPrivacyErrorDialogVisible = false
                    isSavePrivacyRetryDialogVisible = false
                }
            }
        }
    }

    // Keyed on Unit, so the first load starts once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.retry()
    }

    // This effect is cancelled and restarted whenever either state changes, and both whens run on
    // every restart. If both states carry actions, the dialog state's call runs last and its flags
    // win. For example, an event Action(NO_CONNECTION) together with a dialog Action whose value
    // is null ends with every dialog hidden.
    LaunchedEffect(dialogState, eventState) {
        // Used as a statement, so any event state not listed here does nothing.
        when (val state = eventState) {
            is EventState.Navigate -> viewModel.navigate(state.value)
            EventState.Closed -> onClose()
            is EventState.Action -> applyDialogAction(state.value)
        }

        // Loading is not handled here; it only drives the overlay at the end of the Box.
        when (val state = dialogState) {
            is DialogState.Action -> applyDialogAction(state.value)
            DialogState.Dismissed -> onClose()
        }
    }

    Scaffold {
        Box(
            Modifier
                .padding(it)
        ) {
            val isGenericErrorDialogShowing = isGenericErrorDialogVisible

            // Confirming clears this flag after the view-model call, so the slot stays hidden
            // until a later state change sets the flag again.
            AnimatedSlot(visible = isGenericErrorDialogShowing) {
                ErrorDialog(
                    title = stringResource(id = R.string.dialog_wrong_country_title),
                    message = stringResource(id = R.string.opt_in_error_dialog_first_message),
                    confirmText = stringResource(id = R.string.gdpr_dialog_error_retry),
                    onConfirm = {
                        viewModel.retryWrongCountry()
                        isGenericErrorDialogVisible = false
                    }
                )
            }

            // Confirm repeats the same retry that the first-composition effect starts.
            AnimatedSlot(visible = isNoConnectionDialogVisible) {
                ErrorDialog(
                    title = stringResource(id = R.string.dialog_wrong_country_title),
                    message = stringResource(id = R.string.alert_no_connection_message),
                    confirmText = stringResource(id = R.string.gdpr_dialog_error_retry),
                    onConfirm = {
                        viewModel.retry()
                        isNoConnectionDialogVisible = false
                    }
                )
            }

            AnimatedSlot(visible = isFetchPrivacyErrorDialogVisible) {
                ErrorDialog(
                    title = stringResource(id = R.string.dialog_wrong_country_title),
                    message = stringResource(id = R.string.opt_in_error_dialog_title),
                    confirmText = stringResource(id = R.string.gdpr_dialog_error_retry),
                    onConfirm = {
                        viewModel.retry()
                        isFetchPrivacyErrorDialogVisible = false
                    }
                )
            }

            // Unlike the other three dialogs, confirm here calls dismissOptInErrorRetry rather
            // than a retry method.
            AnimatedSlot(visible = isSavePrivacyRetryDialogVisible) {
                ErrorDialog(
                    title = stringResource(id = R.string.dialog_wrong_country_title),
                    message = stringResource(id = R.string.opt_in_error_dialog_title),
                    confirmText = stringResource(id = R.string.gdpr_dialog_error_retry),
                    onConfirm = {
                        viewModel.dismissOptInErrorRetry()
                        isSavePrivacyRetryDialogVisible = false
                    }
                )
            }

            CountrySelectionScreen(
                viewModel = viewModel,
                closeScreen = onConfirm
            )

            //Loading overlay
            val isLoading = dialogState is DialogState.Loading
            // Shown only while dialogState is Loading. As the last child of the Box, it is drawn
            // above the selection screen and the dialog slots.
            AnimatedSlot(visible = isLoading) {
                CircularProgress()
            }
        }
    }
}
