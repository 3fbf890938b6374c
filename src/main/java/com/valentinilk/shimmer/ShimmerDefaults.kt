/*
 * Supplies the fallback shimmer theme and the composition local that hands it out when no other
 * theme is provided. One cycle is an 800 ms sweep plus a 1500 ms hold, 2300 ms in all, restarting
 * from 0 each time.
 */
package com.valentinilk.shimmer

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * With DstIn the content keeps only the shader's alpha, so it shows at 25% at both edges of the
 * band and at full opacity at the middle stop.
 */
internal val defaultTheme: ShimmerTheme = ShimmerTheme(
  animationSpec = infiniteRepeatable(
    animation = keyframeSpec(
      sweepDuration = 800,
      delay = 1500,
      easing = FastOutSlowInEasing
    ),
    repeatMode = RepeatMode.Restart,
  ),
  blendMode = BlendMode.DstIn,
  rotation = 15f,
  shaderColors = listOf(
    Color.Black.copy(alpha = 0.25f),
    Color.Black.copy(alpha = 1f),
    Color.Black.copy(alpha = 0.25f)
  ),
  shaderColorStops = listOf(0f, 0.5f, 1f),
  shimmerWidth = 400.dp
)

/**
 * A static local makes every composable below a provider recompose when the value changes, instead
 * of tracking individual reads.
 */
internal val localTheme: ProvidableCompositionLocal<ShimmerTheme> =
  staticCompositionLocalOf { defaultTheme }
