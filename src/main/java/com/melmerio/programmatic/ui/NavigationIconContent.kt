/*
 * Draws the shared top-bar back button and forwards each press to onClick.
 */
package com.melmerio.programmatic.ui

import androidx.compose.runtime.Composable
import com.melretec.coreui.TopBars

@Composable
internal fun NavigationIconContent(
    onClick: () -> Unit,
) {
    TopBars.BackButton(
        onClick = { onClick() },
    )
}
