/*
 * Wraps Compose's AnimatedVisibility, imported under another name so this function can reuse its
 * name, with a fixed fade-and-fold enter and exit.
 */
package com.melretec.coreui.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibility as ComposeAnimatedVisibility

/**
 * Shows [content] while [visible], fading and unfolding it in and out.
 */
@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Enter adds fade-in to vertical expansion, and exit adds fade-out to shrinking, both at
    // Compose's default specs; content stays composed until the exit animation ends.
    ComposeAnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
        content = content
    )
}
