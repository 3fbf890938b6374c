/*
 * Draws one line of text as a drawable whose size comes from measuring that text with the given
 * Paint. Assigning text recomputes the bounds and requests a redraw, while the paint and baseline
 * setters only take effect at the next draw. Alpha and colour filter are written straight into the
 * held Paint, so any other holder of the same Paint object sees them too.
 */
package it.jalvatia.android.ui.common.customviews.edittext.prefixsuffix

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.properties.Delegates

class PrefixSuffixDrawable(private var paint: Paint, private var baselineOffset: Int = 0) : Drawable() {

    /**
     * Every assignment, even of an equal string, resets bounds to the measured width by text-size
     * height and invalidates.
     */
    var text: String by Delegates.observable("") { _, _, _ ->
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        invalidateSelf()
    }

    fun setBaselineOffset(baselineOffset: Int) {
        this.baselineOffset = baselineOffset
    }

    fun setPaint(paint: Paint) {
        this.paint = paint
    }

    override fun draw(canvas: Canvas) {
        // Text starts at x 0; the baseline sits offset pixels below the clip top, e.g. clip top 10
        // and offset 20 give a baseline at 30.
        canvas.drawText(text, 0F, (baselineOffset + canvas.clipBounds.top).toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun getIntrinsicWidth(): Int {
        // The measured width is truncated, so 37.8 px becomes 37.
        return paint.measureText(text).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return paint.textSize.toInt()
    }
}
