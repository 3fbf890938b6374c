/*
 * Wraps an optional Bitmap as a Drawable that draws it stretched into its bounds, or unscaled at
 * the origin when bounds are empty. The bitmap's size is reported as both intrinsic and minimum
 * size, and alpha and color filter go through one lazily created Paint.
 */
package com.melmerio.imagezoom.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class BitmapImageDrawable(private val bitmap: Bitmap?) : Drawable() {

  /**
   * A null bitmap gives a 0x0 size.
   */
  private val width: Int = bitmap?.width ?: 0

  private val height: Int = bitmap?.height ?: 0

  private val cachedPaint: Paint by lazy { createPaint() }

  private fun createPaint(): Paint {
    return Paint().apply {
      isDither = true
      isFilterBitmap = true
    }
  }

  fun getPaint(): Paint = cachedPaint

  override fun draw(canvas: Canvas) {
    // A null or recycled bitmap draws nothing.
    val bmp = bitmap ?: return
    if (bmp.isRecycled) return
    if (this.bounds.isEmpty) {
      canvas.drawBitmap(bmp, 0f, 0f, getPaint())
    } else {
      // A null source rect uses the whole bitmap.
      canvas.drawBitmap(bmp, null, this.bounds, getPaint())
    }
  }

  override fun getIntrinsicHeight(): Int {
    return height
  }

  override fun getIntrinsicWidth(): Int {
    return width
  }

  override fun getMinimumHeight(): Int {
    return height
  }

  override fun getMinimumWidth(): Int {
    return width
  }

  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }

  override fun setAlpha(alpha: Int) {
    getPaint().alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    getPaint().colorFilter = colorFilter
  }
}
