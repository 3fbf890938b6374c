/*
 * Shows the push-notification screen, driven by PushViewModel's pushState, which is collected only
 * while the lifecycle is active. The state chooses one of three animated panes: loading for Idle,
 * an empty state for Empty, and PushList for Content. A delete click goes to the view model, and
 * the value that comes with it is stored in sheetState. The view model's pendingSnackbarPush then
 * shows a snackbar that either calls undoDelete or, through its action, calls cancelPendingDelete.
 */
package it.jalvatia.android.ui.drawer.push.ui.screen

import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.u1
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melretec.coreui.ActionSnackbarHost
import com.melretec.coreui.animation.AnimatedVisibilityWrapper

import it.jalvatia.android.ui.drawer.push.ui.component.PushList
import it.jalvatia.android.ui.drawer.push.viewmodel.PushContentState
import it.jalvatia.android.ui.drawer.push.viewmodel.PushViewModel
import it.evsaria.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PushScreen(
    pushViewModel: PushViewModel = viewModel(),
    onIntent: (Intent) -> Unit
) {
    val context = LocalContext.current
    val scope: CoroutineScope = rememberCoroutineScope()
    val uiState = pushViewModel.pushState.collectAsStateWithLifecycle()
    // Holds the last value PushList passed with a delete click; it stays null until the first
    // delete, so the snackbar action's safe call skips g() before then.
    var sheetState by remember { mutableStateOf<u1?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }

    val pushes = remember {
        // Recomputed only when uiState changes; any state other than Content gives an empty list,
        // so PushList never gets null.
        derivedStateOf { (uiState.value as? PushContentState.Content)?.resources ?: emptyList() }
    }

    // Keyed on the pending push, so a new value restarts the effect and cancels a snackbar still
    // suspended in showSnackbar; a null key shows nothing.
    LaunchedEffect(pushViewModel.pendingSnackbarPush) {
        pushViewModel.pendingSnackbarPush?.let { pending ->
            val result = snackbarHostState.showSnackbar(
                message = context.getString(R.string.push_notification_delete_message),
                actionLabel = context.getString(android.R.string.cancel),
                withDismissAction = false,
                duration = SnackbarDuration.Long,
            )
            // With no dismiss button, Dismissed means the snackbar closed without its action being
            // tapped, and only then does undoDelete get the push; ActionPerformed is handled in
            // the host's callback instead.
            if (result == SnackbarResult.Dismissed) pushViewModel.undoDelete(pending)
        }
    }

    LaunchedEffect(pushViewModel.pendingIntent) {
        pushViewModel.pendingIntent?.let { pending ->
            pushViewModel.resetPendingIntent()
            onIntent(pending)
        }
    }

    // The constant key runs refresh once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) {
        pushViewModel.refresh()
    }

    Scaffold(
        snackbarHost = {
            ActionSnackbarHost(
                hostState = snackbarHostState,
                onActionPerformed = {
                    pushViewModel.cancelPendingDelete()
                    scope.launch { sheetState?.g() }
                },
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .background(colorResource(id = R.color.card_background_color)),
        ) {
            AnimatedVisibilityWrapper(
                visible = uiState.value == PushContentState.Idle,
                content = PushScreenComposables.loadingContent,
            )

            AnimatedVisibilityWrapper(
                visible = uiState.value == PushContentState.Empty,
                content = PushScreenComposables.emptyStateContent,
            )

            AnimatedVisibilityWrapper(
                visible = uiState.value is PushContentState.Content,
            ) {
                PushList(
                    pushes = pushes.value,
                    onPush = { pushViewModel.onPush(it) },
                    onDeleteClick = { push, state ->
                        pushViewModel.onDeleteClickPush(push)
                        sheetState = state
                    },
                )
            }
        }
    }
}
