package com.valentinilk.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

/**
 * Applies a shimmer effect to any `Composable`, drawn by the drawer of the given [ShimmerConfig]
 * and following the bounds that the config emits.
 */
@Composable
fun Modifier.shimmer(
  config: ShimmerConfig = rememberShimmerConfig(ShimmerBounds.Default),
): Modifier {
  val shimmerWidthInPx = with(LocalDensity.current) { config.theme.shimmerWidth.toPx() }
  val rotation = config.theme.rotation
  // Keying on pixel width and rotation means a density or theme change builds a fresh state
  // instead of reusing one sized for the old values.
  val state = remember(shimmerWidthInPx, rotation) {
    ShimmerState(shimmerWidthInPx, rotation)
  }

  // Collection restarts whenever the state or config changes, so emitted bounds always go to the
  // current state.
  LaunchedEffect(state, config) {
    config.boundsFlow().collect(ShimmerStateCollector(state))
  }

  return this then ShimmerElement(state, config.drawer)
}
