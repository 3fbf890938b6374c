/*
 * Tests ZoomableImageView's geometry on a 200 by 200 view showing a 100 by 200 bitmap, fitted to
 * the screen. Zooming, dragging, limits, reset and the double-tap scale sequence are checked
 * against the bitmap's on-screen rectangle and scale.
 */
package com.melmerio.imagezoom

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import com.melmerio.imagezoom.entity.DisplayType
import com.melmerio.imagezoom.graphics.BitmapImageDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZoomableImageViewTest {

    /**
     * Fitting scales the bitmap by 200/200 = 1 and centres it across, giving left 50 and right
     * 150.
     */
    private fun laidOutView() = ZoomableImageView(RuntimeEnvironment.getApplication()).apply {
        setDisplayType(DisplayType.FIT_TO_SCREEN)
        layout(0, 0, 200, 200)
        setImageDrawable(BitmapImageDrawable(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun pageIsFittedThenZoomedAndPannedWithinTheView() {
        val view = laidOutView()
        assertEquals(RectF(50f, 0f, 150f, 200f), view.bitmapRect)

        // Scale 2 about the centre gives a 200 by 400 rectangle centred at (100, 100), that is
        // left 0 and top -100.
        view.zoomTo(2f, 100f, 100f)
        assertEquals(2f, view.scale)
        assertEquals(RectF(0f, -100f, 200f, 300f), view.bitmapRect)

        // A drag past the top edge stops at the edge; a zoom past the limit stops at the limit.
        view.getGestureListener().onScroll(event(MotionEvent.ACTION_DOWN), event(MotionEvent.ACTION_MOVE), 0f, -500f)
        assertEquals(0f, view.bitmapRect!!.top)
        view.zoomTo(10f, 100f, 100f)
        assertEquals(view.maxScale, view.scale)

        view.resetZoom()
        assertEquals(RectF(50f, 0f, 150f, 200f), view.bitmapRect)
    }

    @Test
    fun doubleTapsStepUpToTheMaximumThenBackToTheMinimum() {
        val view = laidOutView()
        // Each step feeds the current scale back in; the expected list climbs in steps of one from
        // the fitted 1 to 4, then returns to 1.
        val scales = (1..4).map { view.nextDoubleTapScale(view.scale, view.maxScale, view.minScale).also { view.zoomTo(it, 100f, 100f) } }
        assertEquals(listOf(2f, 3f, 4f, 1f), scales)
    }

    private fun event(action: Int) = SystemClock.uptimeMillis().let { MotionEvent.obtain(it, it, action, 100f, 100f, 0) }
}
