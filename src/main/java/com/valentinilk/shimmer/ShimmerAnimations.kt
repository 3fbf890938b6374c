package com.valentinilk.shimmer

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

/**
 * Builds a [KeyframesSpec] that moves from 0 to 1 within [sweepDuration] ms using [easing]
 * and then holds at 1 for [delay] ms.
 */
fun keyframeSpec(
  sweepDuration: Int,
  delay: Int,
  easing: Easing
): KeyframesSpec<Float> {
  return keyframes {
    0f at 0 using easing
    1f at sweepDuration
    // The hold keyframe is added only for a positive delay; with zero delay the sweep fills the
    // whole duration.
    if (delay > 0) 1f at sweepDuration + delay
    // For example, 800 and 1500 give a 2300 ms spec.
    durationMillis = sweepDuration + delay
  }
}
