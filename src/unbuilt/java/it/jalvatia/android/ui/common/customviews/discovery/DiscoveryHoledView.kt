package it.jalvatia.android.ui.common.customviews.discovery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import it.jalvatia.android.utils.ext.dpToPx
import it.jalvatia.android.utils.ui.StatusBarUtils
import it.evsaria.android.R

/**
 * Overlay that dims its whole area except a hole over a target view; touches inside the hole run
 * the registered action and fall through to the views beneath.
 */
class DiscoveryHoledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val DEFAULT_PADDING = 8
    }

    enum class IconAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * The width and height are 0 during construction, so this rectangle is empty until highlight()
     * replaces it.
     */
    private var highlightRect = Rect(0, 0, width, height)

    private var circularHole = false

    private val bitmapPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }
    private var iconAlignment = IconAlignment.CENTER

    private var onClickAction: () -> Unit = {}

    private var iconMargin = DEFAULT_PADDING.dpToPx(context).toInt()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setOnTouchListener { v, event ->
            v.performClick()

            if (isInsideHole(event.x.toInt(), event.y.toInt())) {
                onClickAction()
            }

            // Returning false leaves the event to onTouchEvent, which decides whether it is
            // consumed.
            false
        }
    }

    /**
     * Draws the circles that delimit the outside/inside area of the circle hole
     * @param paint  the [Paint] used to draw the circles
     * @param canvas the current [Canvas] for background drawing
     * @param radius draws a circular hole given a center and radius
     */
    private fun drawHoleCircle(paint: Paint, canvas: Canvas, radius: Float) {
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.neutral_light_t1_a20)

        canvas.drawCircle(highlightRect.exactCenterX(), highlightRect.exactCenterY(), radius, paint)
    }

    private fun drawCircleHoles(paint: Paint, canvas: Canvas) {
        drawHoleCircle(paint, canvas, resources.getDimension(R.dimen.outside_circle_radius))
        drawHoleCircle(paint, canvas, resources.getDimension(R.dimen.inside_circle_radius))
    }

    /**
     * This diagram describes what this method draws. If the hole is circular, the circles around it are drawn before the hole is cleared
     *
     *      Draw the whole        Transparent circular hole      Draw only real hole
     *     ┌────────────┐             ┌────────────┐
     *     │            │             │            │                 ┌───┐
     *     │            │             │     ++     │                 │   │
     *     │            │             │   +    +   │     ------>     │ * │
     *     │            │             │  +      +  │                 │   │
     *     │            │             │   +    +   │                 └───┘
     *     │            │             │     ++     │
     *     └────────────┘             └────────────┘
     *
     * @return the [Bitmap] of the background with a transparent hole in it at [highlightRect] bounds
     */
    private fun getBackgroundWithHoleBitmap(): Bitmap? {
        // A new bitmap is built on every draw; createBitmap throws if width or height is 0, so
        // this needs a laid-out view.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.neutral_dark_t1_a80)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // The circles are drawn before the rectangle is cleared, so only the parts outside
        // highlightRect stay visible.
        if (circularHole) {
            drawCircleHoles(paint, canvas)
        }

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.color = Color.TRANSPARENT
        canvas.drawRect(highlightRect, paint)

        return bitmap
    }

    /**
     * Transforms the discovery drawable resource [R.drawable.artwork_highlight_discovery] to a Bitmap
     * @return The [Bitmap] of the drawable resource
     */
    private fun getIconDiscoveryBitmap(): Bitmap? {
        return ContextCompat.getDrawable(context, R.drawable.artwork_highlight_discovery)?.let {
            val intrinsicWidth = it.intrinsicWidth
            val intrinsicHeight = it.intrinsicHeight
            it.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            it.toBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Check if click is inside hole
     * @param x position click x-axis
     * @param y position click y-axis
     *
     * @return true if click is inside hole delimited by [highlightRect], false otherwise
     */
    private fun isInsideHole(x: Int, y: Int) =
        x > highlightRect.left && x < highlightRect.right && y > highlightRect.top && y < highlightRect.bottom

    /**
     * Defines the bounds for current [DiscoveryHoledView] and hole that will be set equal to `view` bounds and register a block to be run when there is a click to the hole.
     *
     * @param view    view that will set hole bounds by its location
     * @param onClick e block to be run when there is a click to the hole
     * @param circular if the hole is circular or normal rectangular. Default to false.
     * @param iconAlignment used to know where to put the discovery icon. Default is center
     */

    fun highlight(view: View, onClick: () -> Unit, circular: Boolean = false, iconAlignment: IconAlignment = IconAlignment.CENTER) {
        val locationXY = IntArray(2)
        view.getLocationInWindow(locationXY)

        val left = locationXY[0]
        val statusBar = StatusBarUtils.getStatusBarHeight(view.context)
        // Moves the window-relative top up by the status bar height. The hole lines up with the
        // target only if this view's origin is that far below the window top.
        val top = locationXY[1] - statusBar
        highlightRect =
            Rect(left, top, left + view.measuredWidth, top + view.measuredHeight)
        onClickAction = onClick
        this.iconAlignment = iconAlignment
        circularHole = circular

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getBackgroundWithHoleBitmap()?.let { overlayBitmap ->
            canvas.drawBitmap(overlayBitmap, 0f, 0f, bitmapPaint)

            // A circular hole never shows the discovery icon.
            if (circularHole) {
                return
            }

            getIconDiscoveryBitmap()?.let { icon ->
                val height = icon.height
                val width = icon.width
                val holeWidth = highlightRect.right - highlightRect.left
                val holeHeight = highlightRect.bottom - highlightRect.top

                // Draw the icon in the center, or right or left depending on icon alignment
                val iconLeft = when (iconAlignment) {
                    IconAlignment.LEFT -> (highlightRect.left + iconMargin).toFloat()
                    // Integer halves. For example, a left of 100, a hole width of 200 and an icon
                    // width of 48 give 100 + 100 - 24 = 176.
                    IconAlignment.CENTER -> (highlightRect.left + holeWidth / 2 - width / 2).toFloat()
                    IconAlignment.RIGHT -> (highlightRect.right - width - iconMargin).toFloat()
                }
                canvas.drawBitmap(
                    icon,
                    iconLeft,
                    (highlightRect.top + (holeHeight / 2) - (height / 2)).toFloat(),
                    bitmapPaint
                )
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        // Inside the hole it returns false so the touch reaches the view below. Elsewhere, and for
        // a null event, the touch is consumed.
        return event == null || !isInsideHole(event.x.toInt(), event.y.toInt())
    }
}
