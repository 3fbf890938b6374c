/*
 * Each snackbar the host state shows is drawn as a Material 3 Snackbar. Its optional action button
 * first notifies the caller and then resolves the snackbar as performed.
 */
package com.melretec.coreui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.R

/**
 * Shows the snackbars of [hostState]; tapping a snackbar's action calls [onActionPerformed].
 */
@Composable
fun ActionSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onActionPerformed: () -> Unit
) {
    // SnackbarHost calls this lambda for the snackbar being shown. A snackbar with a null action
    // label gets no action button, because the let yields null.
    SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        val actionLabel = data.visuals.actionLabel
        Snackbar(
            action = actionLabel?.let { label ->
                {
                    TextButton(
                        onClick = {
                            onActionPerformed()
                            data.performAction()
                        },
                        modifier = Modifier.withTestTag("snackbar_action")
                    ) {
                        // The label is shown upper-cased, e.g. "undo" gives "UNDO".
                        Text(label.uppercase(), color = colorResource(R.color.primary_t1_a100))
                    }
                }
            }
        ) {
            Text(data.visuals.message, style = AppTextStyles.bodySmall())
        }
    }
}
