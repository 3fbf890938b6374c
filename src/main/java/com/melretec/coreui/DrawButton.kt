/*
 * Switches between a spinner and the shared Button, so callers only flip one flag to show
 * progress.
 */
package com.melretec.coreui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A filled [Button] sized to its text; while [isLoading] a spinner takes its place.
 */
@Composable
fun DrawButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    if (isLoading) {
        // While loading, enabled and onClick are not used, so no click reaches the caller; the 24
        // dp spinner is centred in a 50 dp high box.
        Box(modifier = modifier.height(50.dp), contentAlignment = Alignment.Center) {
            LoadingIndicator(Modifier.size(24.dp))
        }
    } else {
        // fillWidth = false keeps the button as wide as its text.
        Button(
            text = text,
            modifier = modifier,
            enabled = enabled,
            fillWidth = false,
            onClick = onClick
        )
    }
}
