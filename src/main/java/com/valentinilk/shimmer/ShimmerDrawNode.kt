/*
 * Draws the shimmer through the drawer using the shared state, and on each placement stores the
 * node's root-relative bounds in that state; those bounds are Rect.Zero when positionInRoot throws
 * IllegalStateException.
 */
package com.valentinilk.shimmer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode

internal class ShimmerDrawNode(
  var state: ShimmerState,
  var drawer: ShimmerDrawer
) : Modifier.Node(), DrawModifierNode, LayoutAwareModifierNode {
  override fun ContentDrawScope.draw() {
    drawer.run { draw(state) }
  }

  override fun onPlaced(coordinates: LayoutCoordinates) {
    state.setBounds(coordinates.boundsOf())
  }
}
