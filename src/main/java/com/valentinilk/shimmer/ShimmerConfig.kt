package com.valentinilk.shimmer

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A shimmer's theme, the drawer that paints it and the bounds it sweeps across.
 */
class ShimmerConfig(
  val theme: ShimmerTheme,
  val drawer: ShimmerDrawer,
  private val bounds: ShimmerBounds
) {
  /** The areas to sweep across; none for [ShimmerBounds.Default], which uses the placed bounds. */
  fun boundsFlow(): Flow<Rect> = when (bounds) {
    ShimmerBounds.Default -> emptyFlow()
  }
}

/**
 * Remembers a config for the current theme whose sweep runs with the theme's animation spec.
 */
@Composable
fun rememberShimmerConfig(bounds: ShimmerBounds): ShimmerConfig {
  val theme = localTheme.current
  val progress = remember(theme) { Animatable(0f) }
  LaunchedEffect(progress) {
    progress.animateTo(1f, theme.animationSpec)
  }
  return remember(theme, bounds) {
    ShimmerConfig(theme, ShimmerDrawer(theme, progress.asState()), bounds)
  }
}
