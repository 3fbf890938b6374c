/*
 * Draws a full-size overlay that dims what lies beneath it with a color resource and centers a
 * loading indicator on top.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.s
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.LoadingIndicator
import it.evsaria.android.R

@Composable
fun LoadingOverlay(modifier: Modifier = Modifier) {
    // The caller's modifier is extended, not replaced, so its settings come before the fill and
    // background added here.
    val base_modifier = modifier
        .fillMaxSize()
        .background(color = colorResource(R.color.neutral_dark_t1_a60))

    // Dimmed full-size container with the indicator centered on top of it
    Box(
        modifier = base_modifier,
        contentAlignment = Alignment.Center
    ) {
        // A fresh Modifier keeps the caller's modifier on the container only.
        LoadingIndicator(
            modifier = Modifier.s(64.dp)
        )
    }
}
