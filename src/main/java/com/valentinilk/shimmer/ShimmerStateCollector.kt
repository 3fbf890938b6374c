/*
 * Passes every Rect emitted by a bounds flow on to ShimmerState.updateBounds.
 */
package com.valentinilk.shimmer

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.flow.FlowCollector

internal class ShimmerStateCollector(private val state: ShimmerState) : FlowCollector<Rect> {

  override suspend fun emit(value: Rect) {
    state.updateBounds(value)
  }
}
