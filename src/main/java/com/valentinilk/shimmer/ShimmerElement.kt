/*
 * Being a data class, equal state and drawer skip update; a change moves both into the existing
 * node and redraws it.
 */
package com.valentinilk.shimmer

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

internal data class ShimmerElement(
  val state: ShimmerState,
  val drawer: ShimmerDrawer
) : ModifierNodeElement<ShimmerDrawNode>() {

  override fun create(): ShimmerDrawNode = ShimmerDrawNode(state, drawer)

  override fun update(node: ShimmerDrawNode) {
    node.state = state
    node.drawer = drawer
    node.invalidateDraw()
  }
}
