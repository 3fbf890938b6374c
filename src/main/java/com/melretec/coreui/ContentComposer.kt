package com.melretec.coreui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shared dialog content.
 */
object ContentComposer {

    /** A message dialog closed by its OK button; an error one has the alert title. */
    @Composable
    fun ErrorDialog(message: String, isError: Boolean, acceptCallback: () -> Unit) {
        AlertDialog(
            onDismissRequest = acceptCallback,
            confirmButton = {
                TextButton(onClick = acceptCallback) { Text(stringResource(android.R.string.ok)) }
            },
            title = if (isError) {
                { Text(stringResource(android.R.string.dialog_alert_title)) }
            } else null,
            text = { Text(message, style = AppTextStyles.body()) },
        )
    }
}
