/*
 * Draws an indeterminate circular indicator with a 4 dp stroke in the primary colour.
 */
package com.melretec.coreui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import it.jalvatia.android.R

/**
 * The spinning progress indicator in the brand colour.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier.size(48.dp)) {
    // A caller's modifier replaces the 48 dp default, so it must carry its own size.
    CircularProgressIndicator(
        modifier = modifier,
        color = colorResource(R.color.primary_t1_a100),
        strokeWidth = 4.dp
    )
}
