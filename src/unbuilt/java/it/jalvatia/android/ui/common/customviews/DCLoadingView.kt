/*
 * Draws a filled circle with a bitmap centred over it, and tints the bitmap from the top down to
 * show progress as a percentage. XML attributes set the image, both colours and the indeterminate
 * flag. onMeasure falls back to a density-scaled square. While the view is indeterminate, onDraw
 * schedules another frame each time it runs and advances currentProgress itself.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import it.jalvatia.android.R
import it.jalvatia.android.utils.BitmapUtils
import it.jalvatia.android.utils.ext.saveCanvasLayer

class DCLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var circleColor: Int
        get() = circlePaint.color
        set(value) {
            circlePaint.color = value
        }


    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bounds: RectF
    /**
     * Pixel size of the default square and of the circle, e.g. 48 × density 2.0 = 96 px.
     */
    private val size =
        context.resources.displayMetrics.density * DEFAULT_SIZE_SP

    private var image: Bitmap? = null
    private var indeterminate = false
    /**
     * Read by onDraw as the percentage (0–100) of the bitmap left untinted at the bottom;
     * assigning it does not trigger a redraw by itself.
     */
    var currentProgress = 0

    init {
        bounds = RectF(0f, 0f, size, size)

        // Attributes are read by position in the styleable array, so these indices must follow its
        // declaration order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DCLoadingView)
        val indeterminate = typedArray.getBoolean(3, false)
        val drawable = typedArray.getResourceId(2, 0)
        val circleColor = typedArray.getColor(0, Color.WHITE)
        val fillColorOrDefault = typedArray.getColor(1, Color.BLACK)
        typedArray.recycle()
        setImageResource(drawable)
        this.circleColor = circleColor
        this.fillColor = fillColorOrDefault
        setIndeterminate(indeterminate)
        // Layout previews show the full, untinted image; at runtime progress starts at 0, so the
        // image is fully tinted.
        currentProgress = if (isInEditMode) 100 else 0
    }

    private fun measureDimension(defaultSize: Int, measureSpec: Int): Int {
        var result: Int

        val specSize = MeasureSpec.getSize(measureSpec)
        // Only EXACTLY uses the given size; AT_MOST and UNSPECIFIED both yield defaultSize.
        when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.EXACTLY -> result = specSize
            else -> result = defaultSize
        }
        return result
    }

    override fun getSuggestedMinimumHeight(): Int {
        return this.size.toInt()
    }

    override fun getSuggestedMinimumWidth(): Int {
        return this.size.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // Without an image nothing is drawn, not even the circle.
        val image = this.image ?: return

        val width = width.toFloat()
        val height = height.toFloat()

        canvas.save()
        // Centres the circle's square bounds within the view.
        canvas.translate((width - bounds.width()) / 2, (height - bounds.height()) / 2)
        canvas.drawOval(bounds, circlePaint)
        canvas.restore()

        // separate layer so the SRC_IN fill only tints the bitmap
        canvas.saveCanvasLayer()
        val iw = image.width.toFloat()
        val ih = image.height.toFloat()
        canvas.translate((width - iw) / 2, (height - ih) / 2)

        canvas.drawBitmap(image, 0f, 0f, bitmapPaint)
        // The tint covers the top (100 − progress)% of the bitmap: with ih = 200 and progress 30
        // the rect spans y 0 to 140, leaving the bottom 60 px in original colours, and SRC_IN
        // confines the tint to where the bitmap has alpha.
        canvas.drawRect(0f, 0f, iw, ih - ih * currentProgress / 100, fillPaint)
        canvas.restore()

        if (indeterminate) {
            // Steps 2 points per frame and wraps from 98 to 0, so the tint shrinks away over 50
            // frames and then jumps back to full.
            currentProgress = (currentProgress + LOADING_STEP) % 100
            postInvalidateOnAnimation()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureDimension(suggestedMinimumWidth, widthMeasureSpec)
        val height = measureDimension(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setImageDrawable(drawable: Drawable?) {
        image = when (drawable) {
            is BitmapDrawable -> (drawable as? BitmapDrawable)?.bitmap
            null -> null
            else -> BitmapUtils.drawableToBitmap(drawable)
        }
    }

    fun setImageResource(@DrawableRes id: Int) {
        when (id) {
            // Resource id 0, the attribute default, clears the image, so onDraw then draws
            // nothing.
            0 -> image = null
            else -> setImageDrawable(
                context.getDrawable(id)?.also {
                    // Gives the drawable its intrinsic size as bounds before it is handed to
                    // setImageDrawable.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                }
            )
        }
    }

    fun setIndeterminate(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        // Turning the flag on starts the self-repeating loop in onDraw; turning it off lets the
        // loop end at the next frame, which posts no further one.
        invalidate()
    }

    companion object {
        private const val DEFAULT_SIZE_SP = 48
        private const val LOADING_STEP = 2
    }
}
