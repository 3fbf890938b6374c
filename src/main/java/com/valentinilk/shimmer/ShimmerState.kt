package com.valentinilk.shimmer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/**
 * Where the shimmer band of [shimmerWidth] px is, given the composable's placed bounds and the
 * area the band sweeps across (the placed bounds until a config emits one).
 */
internal class ShimmerState(
  val shimmerWidth: Float,
  val rotation: Float
) {
  private var placedBounds by mutableStateOf(Rect.Zero)
  private var sweepBounds by mutableStateOf<Rect?>(null)

  fun setBounds(bounds: Rect) {
    placedBounds = bounds
  }

  fun updateBounds(bounds: Rect) {
    sweepBounds = bounds
  }

  /**
   * The band's centre in the composable's own x coordinates: progress 0 puts it just left of the
   * area, progress 1 just right of it.
   */
  fun bandCenterX(progress: Float): Float {
    val area = sweepBounds ?: placedBounds
    val centerInRoot = area.left - shimmerWidth / 2 + progress * (area.width + shimmerWidth)
    return centerInRoot - placedBounds.left
  }
}
