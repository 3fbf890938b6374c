/*
 * Draws a shimmer into a 200 by 50 bitmap and reads the pixel alpha back. Content inside the band
 * must stay opaque, and content outside it must be faded but keep its colour. A content scope that
 * delegates to the real canvas scope paints red as the content.
 */
package com.valentinilk.shimmer

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShimmerDrawTest {

    @Test
    fun bandKeepsContentOpaqueAndTheRestFaded() {
        val state = ShimmerState(shimmerWidth = 40f, rotation = 0f)
        state.setBounds(Rect(0f, 0f, 200f, 50f))
        // With progress 0.5 the test expects the band over the bitmap's centre column, x = 100.
        val node = ShimmerDrawNode(state, ShimmerDrawer(defaultTheme, mutableFloatStateOf(0.5f)))
        val bitmap = ImageBitmap(200, 50)

        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(200f, 50f)) {
            val scope = object : ContentDrawScope, DrawScope by this {
                override fun drawContent() = drawRect(Color.Red)
            }
            with(node) { scope.draw() }
        }

        val pixels = bitmap.toPixelMap()
        assertEquals(1f, pixels[100, 25].alpha, 0.02f)
        // Outside the band, at x = 10, the red content is expected at about a quarter alpha, with
        // its red channel unchanged.
        assertEquals(0.25f, pixels[10, 25].alpha, 0.02f)
        assertEquals(Color.Red.red, pixels[10, 25].red, 0.02f)
    }
}
