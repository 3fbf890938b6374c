/*
 * Renders a PinView off screen into a bitmap. The view is built, measured and laid out with the
 * values from a newly created DisplayMetrics, then given its pin. It is drawn at its measured
 * size.
 */
package it.jalvatia.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import it.jalvatia.android.ui.common.layouts.PinView
import it.jalvatia.android.ui.search.retailerdetails.PinState

object LayoutBitmapCapturer {
    private fun createMeasuredLayout(context: Context): PinView {
        val layout: PinView = PinView(context)
        // This DisplayMetrics is never filled from a display, so width and height hold its default
        // field values.
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        val width: Int = displayMetrics.widthPixels
        val height: Int = displayMetrics.heightPixels
        layout.measure(width, height)
        layout.layout(0, 0, width, height)
        layout.buildDrawingCache()
        return layout
    }

    fun captureLayout(context: Context, retailerLogo: Bitmap, pinState: PinState): Bitmap {
        val layout: PinView = createMeasuredLayout(context)
        // The pin is set after layout, and the bitmap takes the measured size recorded during that
        // earlier measure.
        layout.setPin(retailerLogo, pinState)
        val bitmap: Bitmap = Bitmap.createBitmap(
            layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        layout.draw(canvas)
        return bitmap
    }
}
