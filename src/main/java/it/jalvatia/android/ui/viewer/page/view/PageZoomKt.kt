/*
 * Geometry helpers for the zoomable page: fitting a region to a view's width, hit-testing touches,
 * mapping values to percentages, wrapping bitmaps with vertical insets and building zoom matrices.
 * They share no state, and the matrix functions overwrite or extend the Matrix passed in.
 */
package it.jalvatia.android.ui.viewer.page.view

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.MotionEvent

import androidx.core.math.MathUtils

import com.melmerio.imagezoom.graphics.BitmapImageDrawable

import kotlin.math.abs

/**
 * When the view is relatively wider than the region, y is half the overflow after scaling the
 * region to width dw, and y1 halves that again and truncates it; for dw=dh=100 and a 100x200
 * region, y=50 and y1=25, giving (0,25,100,125).
 */
internal fun computeFitRect(dw: Float, dh: Float, mRegion: RectF): RectF {
    var bitmapWidth = mRegion.width()
    var bitmapHeight = mRegion.height()
    var y: Float
    if (dh / dw < bitmapHeight / bitmapWidth) {
        val adjustedBitmapHeight = dw * bitmapHeight / bitmapWidth
        y = adjustedBitmapHeight - dh
        y /= 2.0f
    } else {
        y = 0.0f
    }
    val y1 = (y / 2.0f).toInt().toFloat()
    return RectF(0.0f, y1, dw, dh + y1)
}

private fun lerp(t: Float, start: Float, stop: Float): Float {
    return start + t * (stop - start)
}

/**
 * The bounds are strict, and the top inset (bars.top times ratio) is trimmed from both the top and
 * the bottom; null bars means no inset.
 */
fun MotionEvent.isEventInsideRect(page: RectF, ratio: Float, bars: RectF?): Boolean {
    val insetTop = (bars?.top?.times(ratio) ?: 0f)
    return x > page.left &&
            x < page.right &&
            y > page.top + insetTop && y < (page.top + page.height()) - insetTop
}

/**
 * For example, 1.5 in [1, 2] gives 50, and values outside the range clamp to 0 or 100.
 */
fun Float.toPercent(min: Float, max: Float): Int {
    return (((MathUtils.clamp(this, min, max) - min) / (max - min)) * 100f).toInt()
}

internal fun createInsetDrawable(bitmap: Bitmap, insetY: Int): Drawable {
    return InsetDrawable(BitmapImageDrawable(bitmap), 0, insetY, 0, insetY)
}

/**
 * A fraction of 0 yields the start state and 1 the target; the translation is applied after
 * scaling, so it is not scaled.
 */
fun setInterpolatedMatrix(outMatrix: Matrix, fraction: Float, startScale: Float, startTranslation: PointF, stateScale: Float, stateTranslation: PointF) {
    val scale = lerp(fraction, startScale, stateScale)
    val x = lerp(fraction, startTranslation.x, stateTranslation.x)
    val y = lerp(fraction, startTranslation.y, stateTranslation.y)
    outMatrix.setScale(scale, scale)
    outMatrix.postTranslate(x, y)
}

fun isNearlyEqual(value1: Float, value2: Float): Boolean {
    return abs(value2 - value1) < 1.0E-2f
}

/**
 * Shifts the bitmap centre onto the view centre, scales about the view centre, then shifts back,
 * composing onto whatever the matrix already holds.
 */
fun applyScaleAroundCenter(matrix: Matrix, bitmapRect: RectF, viewRect: RectF, scale: Float) {
    val bw = bitmapRect.width()
    val bh = bitmapRect.height()
    val vw = viewRect.width()
    val vh = viewRect.height()

    val midX = (bw - vw) / 2f
    val midY = (bh - vh) / 2f

    matrix.postTranslate(-midX, -midY)
    matrix.postScale(scale, scale, vw / 2f, vh / 2f)
    matrix.postTranslate(midX, midY)
}
