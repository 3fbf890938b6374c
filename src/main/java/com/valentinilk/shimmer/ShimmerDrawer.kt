package com.valentinilk.shimmer

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate

/**
 * Draws the content in a layer, then the theme's gradient band over it with the theme's blend
 * mode, turned by the theme's rotation and placed where [progress] has moved it.
 */
class ShimmerDrawer(
  private val theme: ShimmerTheme,
  private val progress: State<Float>
) {
  internal fun ContentDrawScope.draw(state: ShimmerState) {
    val centerX = state.bandCenterX(progress.value)
    val half = state.shimmerWidth / 2
    val stops = theme.shaderColorStops
    val brush = if (stops != null) {
      Brush.horizontalGradient(
        *stops.zip(theme.shaderColors).toTypedArray(),
        startX = centerX - half,
        endX = centerX + half
      )
    } else {
      Brush.horizontalGradient(theme.shaderColors, startX = centerX - half, endX = centerX + half)
    }
    drawIntoCanvas { it.saveLayer(size.toRect(), Paint()) }
    drawContent()
    // The rect reaches past every edge so the turned band still covers the whole content.
    val reach = maxOf(size.width, size.height)
    rotate(state.rotation) {
      drawRect(
        brush = brush,
        topLeft = Offset(-reach, -reach),
        size = Size(size.width + 2 * reach, size.height + 2 * reach),
        blendMode = theme.blendMode
      )
    }
    drawIntoCanvas { it.restore() }
  }
}
