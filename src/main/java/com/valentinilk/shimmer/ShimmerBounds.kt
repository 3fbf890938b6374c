package com.valentinilk.shimmer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

fun LayoutCoordinates.boundsOf(): Rect {
  // If reading the root position throws IllegalStateException, the bounds collapse to Rect.Zero.
  return try {
    val topLeft = positionInRoot()
    Rect(
      left = topLeft.x,
      top = topLeft.y,
      right = topLeft.x + size.width,
      bottom = topLeft.y + size.height
    )
  } catch (e: IllegalStateException) {
    Rect.Zero
  }
}

/**
 * The area a shimmer sweeps across. [Default] is the shimmering composable's own bounds.
 */
sealed class ShimmerBounds {
  object Default : ShimmerBounds()
}
