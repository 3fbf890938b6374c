/*
 * Holds the animation spec, blend mode, rotation, gradient colors with optional stops, and band
 * width that shape a shimmer.
 */
package com.valentinilk.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

public data class ShimmerTheme(
  val animationSpec: AnimationSpec<Float>,
  val blendMode: BlendMode,
  val rotation: Float,
  val shaderColors: List<Color>,
  val shaderColorStops: List<Float>?,
  val shimmerWidth: Dp,
)
