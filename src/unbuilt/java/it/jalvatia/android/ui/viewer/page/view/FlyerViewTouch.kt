/*
 * Shows a zoomable flyer page image and keeps overlay markers (product markers and pins)
 * positioned over it as the zoom matrix changes. Taps and double taps are hit-tested against the
 * page's enrichments through one OverlayGeometry and then reported to the overlay and view
 * listeners. An overlay can be zoomed into with an animation that moves suppMatrix from its
 * current scale and translation to a matrix fitted to that overlay. A zoom requested through
 * setZoomOnProduct or setZoomableArea is stored in pendingZoomOverlay and runs after a
 * resource-defined delay. For pin and area hits, enrichments must already be supplied through
 * addPinViews.
 */
package it.jalvatia.android.ui.viewer.page.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.melmerio.imagezoom.ZoomableImageView
import it.jalvatia.android.data.model.Shape
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.data.model.publication.Enrichment
import it.jalvatia.android.ui.common.customviews.niw.PinMarkerView
import it.jalvatia.android.ui.common.customviews.niw.ProductMarkerView
import it.jalvatia.android.ui.shoppinglist.controller.productitem.ProductItemControllerImpl
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.overlayaction.OnOverlayAction
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.viewaction.ViewActionListener
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.viewboundsaction.ViewBoundsAction
import it.jalvatia.android.ui.viewer.page.utility.containsView
import it.jalvatia.android.ui.viewer.page.utility.hasViewWithTag
import it.jalvatia.android.ui.viewer.page.utility.subtractEnrichments
import it.jalvatia.android.utils.OverlayGeometry
import it.evsaria.android.R
import kotlin.math.max

class FlyerViewTouch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ZoomableImageView(context, attrs, defStyleAttr) {


    companion object


    /**
     * Shared hit tester and rect mapper, used by every tap handler and by the overlay-matrix
     * computation.
     */
    private var overlayHitTester: OverlayGeometry = OverlayGeometry()

    private var overlayActionListener: OnOverlayAction? = null
    private var viewActionListener: ViewActionListener? = null

    private var imageUrl: String = ""
    fun setImageUrl(url: String) {
        imageUrl = url
    }

    fun getImageURL(): String = imageUrl

    /**
     * Set only by addPinViews. It is the list every tap and double-tap hit test searches, so taps
     * find nothing until pins are added.
     */
    private var enrichments: List<Enrichment> = mutableListOf()
    /**
     * The enrichments behind the current product markers. addProductMarkers compares it with the
     * incoming list to find markers to remove.
     */
    private var shownEnrichments: List<Enrichment>? = mutableListOf()
    private var pinViews: MutableList<View>? = null
    private val productMarkerViews: MutableList<View> = mutableListOf()
    /**
     * Overlay to zoom into on the next scheduleAutoZoom run. It is cleared once consumed, so one
     * request zooms once.
     */
    private var pendingZoomOverlay: IOverlay? = null

    interface OnScaleChangeListener {
        fun onScaleChanged(scaleFactor: Float)
    }
    private var scaleChangeListener: OnScaleChangeListener? = null

    private var marginRect: RectF? = null
    /**
     * Viewport minus the top and bottom insets from viewBoundsListener. It is the target rect when
     * an overlay is fitted to the screen.
     */
    private var viewBounds: RectF = RectF(viewPort)
    private var viewBoundsListener: ViewBoundsAction? = null

    /**
     * Recomputed from maxScale each time a drawable is applied. With maxScale 3, zoomStep is 1.
     */
    private var zoomStep: Float = 0F
    private var minScaleValue: Float = 1F
    private var maxScaleValue: Float = 4F

    private val flyerScaleListener: ScaleGestureDetector.OnScaleGestureListener = FlyerScaleListener()
    private val flyerGestureListener: ZoomableImageView.GestureListener = FlyerGestureListener()

    // ── lifecycle ─────────────────────────────────────────────────────────────

    override fun dispose() {
        // The base class is disposed first, then both bitmap and drawable are cleared so the view
        // keeps no image reference.
        super.dispose()
        setImageBitmap(null)
        setImageDrawable(null)
    }

    // ── overlay actions ───────────────────────────────────────────────────────

    private fun updateViewBounds() {
        // Insets shrink only the vertical extent. With a viewport 0..1000 high, a top inset of 100
        // and a bottom inset of 50, the bounds become 100..950.
        viewBoundsListener?.let { listener ->
            viewBounds = RectF(
                viewPort.left,
                viewPort.top + listener.topInset(),
                viewPort.right,
                viewPort.bottom - listener.bottomInset()
            )
        } ?: run {
            viewBounds = viewPort
        }
    }

    private fun updateMarkers() {
        // Markers cannot be placed until a bitmap rect exists, so an image-less view skips this.
        val rect = bitmapRect ?: return
        val scale = scale
        for (view in productMarkerViews) {
            if (view is ProductMarkerView) {
                view.updatePosition(scale, rect, marginRect)
            }
        }
    }

    private fun updatePinViews() {
        val rect = bitmapRect
        // Pins come from addPinViews, which also fills enrichments, so an empty list means there
        // are no pins to move.
        if (enrichments.isEmpty()) return
        val scale = scale
        pinViews?.forEach { view ->
            if (view is PinMarkerView) {
                view.updatePosition(scale, rect, marginRect)
            }
        }
    }

    private fun removeStaleMarkers(parent: ViewGroup, incoming: List<Enrichment>) {
        // When shownEnrichments is null nothing is removed. Each marker is found by its idProduct
        // tag, which addProductMarkers sets.
        val staleEnrichments = shownEnrichments?.let { subtractEnrichments(it, incoming) }
        staleEnrichments?.forEach { enrichment ->
            val marker = parent.findViewWithTag<View>(enrichment.idProduct)
            if (marker != null) {
                parent.removeView(marker)
                if (productMarkerViews.containsView(marker)) {
                    productMarkerViews.remove(marker)
                }
            }
        }
    }

    private fun zoomToOverlay(overlay: IOverlay?) {
        if (overlay == null) return

        // matrixValues is a shared scratch array. The current values are copied into locals before
        // the target matrix overwrites it.
        suppMatrix.getValues(matrixValues)
        val initialScale = matrixValues[Matrix.MSCALE_X]
        val initialTranslation = PointF(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y])

        getMatrixForOverlay(overlay).getValues(matrixValues)
        val targetScale = matrixValues[Matrix.MSCALE_X]
        val targetTranslation = PointF(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y])

        // userScaled is set and listeners get the target scale before the animation starts, not at
        // its end.
        userScaled = true
        onZoom(targetScale)

        val displayMatrix = Matrix()
        val animator = ValueAnimator.ofFloat(0F, 1F)
            .setDuration(resources.getInteger(R.integer.viewer_bestfit_animation_duration).toLong())

        animator.interpolator = androidx.interpolator.view.animation.c_2()
        animator.addUpdateListener { animation ->
            applyAnimatedMatrix(
                displayMatrix,
                initialScale,
                initialTranslation,
                targetScale,
                targetTranslation,
                animation
            )
        }

        // Pins and markers move every frame in dispatchDraw, and they are refreshed once more here
        // so they settle on the final matrix.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                updatePinViews()
                updateMarkers()
            }
        })

        animator.start()
    }

    private fun applyAnimatedMatrix(
        displayMatrix: Matrix,
        initialScale: Float,
        initialTranslation: PointF,
        targetScale: Float,
        targetTranslation: PointF,
        animation: ValueAnimator
    ) {
        // Each frame rebuilds displayMatrix from the fraction between start and target. It copies
        // the result into suppMatrix and then assigns imageViewMatrix to imageMatrix so the frame
        // is shown.
        setInterpolatedMatrix(
            displayMatrix,
            animation.animatedValue as Float,
            initialScale,
            initialTranslation,
            targetScale,
            targetTranslation
        )
        userScaled = true
        suppMatrix.set(displayMatrix)
        imageMatrix = imageViewMatrix
    }

    private fun scheduleAutoZoom() {
        // The overlay is read when the delayed task runs, not when it is posted. An overlay stored
        // by setZoomableArea is therefore zoomed by a later setBitmapWithZoom or setGifDrawable.
        postDelayed({
            pendingZoomOverlay?.let { overlay ->
                zoomToOverlay(overlay)
                // The listener must be notified before the field is cleared, or it would receive
                // null.
                overlayActionListener?.onOverlaySelected(pendingZoomOverlay, false)
                pendingZoomOverlay = null
            }
        }, context.resources.getInteger(R.integer.viewer_autozoom_enrichment_delay).toLong())
    }

    private fun getMatrixForOverlay(overlay: IOverlay): Matrix {
        // Screenshot items skip fitting into viewBounds. Every other overlay is fitted to the
        // inset viewport.
        return computeOverlayMatrix(overlay, overlay !is ProductItemControllerImpl.ScreenshotItem)
    }

    /**
     * Returns false for a null overlay. Otherwise it reports whether the scale or either
     * translation differs from the overlay's target matrix, compared with isNearlyEqual.
     */
    private fun isOverlayMatrixDifferent(overlay: IOverlay?): Boolean {
        overlay ?: return false
        suppMatrix.getValues(matrixValues)
        val currentScale = matrixValues[Matrix.MSCALE_X]
        val currentX = matrixValues[Matrix.MTRANS_X]
        val currentY = matrixValues[Matrix.MTRANS_Y]

        getMatrixForOverlay(overlay).getValues(matrixValues)
        val newScale = matrixValues[Matrix.MSCALE_X]
        val newX = matrixValues[Matrix.MTRANS_X]
        val newY = matrixValues[Matrix.MTRANS_Y]

        return !isNearlyEqual(currentScale, newScale) ||
            !isNearlyEqual(currentX, newX) ||
            !isNearlyEqual(currentY, newY)
    }

    // Sets [matrix] so that the overlay fills the image and returns the overlay's rect.
    private fun focusDefaultTransformation(overlay: IOverlay, matrix: Matrix): RectF {
        // normalized is the bitmap rect under the fresh matrix. The overlay's rect inside it is
        // mapped, and the matrix is set to stretch that rect over the whole bitmap rect, centered.
        val normalized = getBitmapRect(matrix)
        val mapped = overlayHitTester.mapOverlayRect(
            normalized,
            if (overlay is ProductItemControllerImpl.ScreenshotItem) null else marginRect,
            overlay
        )
        matrix.setRectToRect(mapped, normalized, Matrix.ScaleToFit.CENTER)

        // For screenshot items the scale is reset so the matrix's scale becomes max(1/width,
        // 1/height). Width 0.5 and height 0.25 give max(2, 4), so the final scale is 4, pivoting
        // on the overlay's center.
        if (overlay is ProductItemControllerImpl.ScreenshotItem) {
            val adjustedScale =
                max(1F / overlay.width, 1F / overlay.height) / getScale(matrix)
            val pivotRect = overlayHitTester.mapOverlayRect(normalized, null, overlay)
            matrix.postScale(adjustedScale, adjustedScale, pivotRect.centerX(), pivotRect.centerY())
        }
        return mapped
    }

    /**
     * Steps run in this order: fit the overlay to the bitmap, optionally refit it into viewBounds,
     * clamp the scale to the min/max range, then apply getCenterOffset's translation if it is
     * non-zero.
     */
    private fun computeOverlayMatrix(overlay: IOverlay, fitToViewport: Boolean): Matrix {
        val matrix = Matrix()
        val overlayRect = focusDefaultTransformation(overlay, matrix)
        var clipRect = viewPort
        if (fitToViewport) {
            updateViewBounds()
            clipRect = viewBounds
            val focused = RectF()
            matrix.mapRect(focused, overlayRect)
            val correction = Matrix()
            correction.setRectToRect(focused, clipRect, Matrix.ScaleToFit.CENTER)
            matrix.postConcat(correction)
        }
        val fittedScale = getScale(matrix)
        // Both limit checks use fittedScale as measured before any correction. A scale of 6 with
        // maxScale 4 is rescaled by 4/6 around the overlay inside clipRect.
        if (fittedScale > maxScale) {
            adjustMatrixScale(overlay, matrix, clipRect, fittedScale, maxScale)
        }
        if (fittedScale < minScale) {
            adjustMatrixScale(overlay, matrix, clipRect, fittedScale, minScale)
        }
        val cornerRect = getCenterOffset(matrix)
        if (cornerRect.left != 0F || cornerRect.top != 0F) {
            matrix.postTranslate(cornerRect.left, cornerRect.top)
        }
        return matrix
    }

    private fun adjustMatrixScale(overlay: IOverlay, matrix: Matrix, clipRect: RectF, currentScale: Float, targetScale: Float) {
        val rect = getBitmapRect(matrix)
        val scaledRect = overlayHitTester.mapOverlayRect(rect, marginRect, overlay)
        applyScaleAroundCenter(matrix, clipRect, scaledRect, targetScale / currentScale)
    }

    private fun reapplyScaleLimits() {
        // The return value is discarded. The call runs only for its side effect of updating
        // doubleTapDirection for the current scale.
        nextDoubleTapScale(scale, maxScale, minScale)
    }

    private fun applyOverlaySelection(selected: Boolean) {
        val listener = overlayActionListener
        // Without a listener or a selected overlay nothing is applied. Fling and pinch pass false,
        // and the zoom-out double taps pass true.
        if (listener == null || listener.selectedOverlay == null) return
        listener.applySelection(listener.selectedOverlay, selected)
    }

    private fun findAreaOverlay(event: MotionEvent): IOverlay? {
        val overlay = overlayHitTester.findTappedEnrichment(
            event,
            bitmapRect,
            marginRect,
            enrichments,
            listOf(Enrichment.EnrichmentType.AREA)
        )
        if (overlay != null && overlayActionListener != null) {
            overlayActionListener!!.onAreaTapped(overlay)
        }
        return overlay
    }

    private fun handleExternalLinkTap(event: MotionEvent): IOverlay? {
        val overlay = overlayHitTester.findTappedEnrichment(
            event,
            bitmapRect,
            marginRect,
            enrichments,
            listOf(Enrichment.EnrichmentType.PIN_EXTERNAL_LINK)
        )
        // The overlay is returned even when it has no actionUrl or no listener, so an
        // external-link hit still stops the single-tap chain.
        if (overlay != null && !overlay.actionUrl.isNullOrEmpty() && overlayActionListener != null) {
            overlayActionListener!!.onExternalLinkTapped(overlay)
        }
        return overlay
    }

    private fun handlePinCropTap(event: MotionEvent): IOverlay? {
        val overlay = overlayHitTester.findTappedEnrichment(
            event,
            bitmapRect,
            marginRect,
            enrichments,
            listOf(Enrichment.EnrichmentType.PIN_CROP)
        )
        if (overlay != null && !overlay.actionUrl.isNullOrEmpty()) {
            // Looks up the area enrichment under the same point. If the view is not already on
            // that area's matrix, the area is selected first and neededZoom tells the listener a
            // zoom happened.
            val parent = overlayHitTester.findTappedEnrichment(
                event, bitmapRect, marginRect, enrichments, listOf(Enrichment.EnrichmentType.AREA)
            )
            var neededZoom = false
            if (isOverlayMatrixDifferent(parent)) {
                overlayActionListener?.onOverlaySelected(parent, false)
                neededZoom = true
            }
            if (parent != null) {
                overlayActionListener?.onPinCropTapped(overlay, parent, neededZoom)
            } else {
                // A pin crop outside any area cannot be handled, so only a generic error toast is
                // shown.
                Toast.makeText(context, R.string.message_error_generic, Toast.LENGTH_SHORT).show()
            }
        }
        return overlay
    }

    override fun applyImageDrawable(originalDrawable: Drawable?, m: Matrix?, min: Float, max: Float) {
        super.applyImageDrawable(originalDrawable, m, min, max)
        // With the default maxScale of 4, each step is about 1.33.
        zoomStep = maxScale / 3F
    }

    // Each double tap zooms in by one step up to 3x; the tap after reaching 3x goes back to 1x.
    override fun nextDoubleTapScale(scale: Float, max: Float, min: Float): Float {
        // The tap goes to 3 once another step would pass it. With zoomStep 1, scale 1 goes to 2,
        // scale 2 goes to 3 and flips direction, and the next tap returns 1. The result depends
        // only on scale, zoomStep and doubleTapDirection.
        val step = zoomStep * 2F
        if (doubleTapDirection == 1 && scale < 3F) {
            return if (scale + step <= 3F) scale + zoomStep
            else {
                doubleTapDirection = -1
                3F
            }
        }
        doubleTapDirection = 1
        return 1F
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        applyOverlaySelection(false)
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // The hit tests run in priority order: external link, then pin crop, then area. Each later
        // test runs only when the earlier ones return null, and the listener is told even when all
        // of them miss.
        val target = handleExternalLinkTap(e) ?: handlePinCropTap(e) ?: findAreaOverlay(e)
        viewActionListener?.onOverlayTouched(target)
        return super.onSingleTapConfirmed(e)
    }

    // ── view-group overrides ──────────────────────────────────────────────────

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Children are drawn first, and then every pin and marker is moved to follow the current
        // matrix on each frame.
        updatePinViews()
        updateMarkers()
    }

    // ── drawable state ────────────────────────────────────────────────────────

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    fun setGifDrawable(gifDrawable: GifDrawable) {
        // Only the margin is computed from the GIF's intrinsic size and a pending zoom scheduled.
        // The drawable itself is not set here.
        marginRect = computeFitRect(
            gifDrawable.intrinsicWidth,
            gifDrawable.intrinsicHeight,
            viewPort
        )
        scheduleAutoZoom()
    }

    fun setImageBitmapWithAdditionalMargin(bitmap: Bitmap) {
        // marginRect is set before the drawable so hit testing and marker placement use the same
        // margin. The drawable is inset by the fit rect's top offset.
        val fitRect = computeFitRect(bitmap.width, bitmap.height, viewPort)
        marginRect = fitRect
        setImageDrawable(createInsetDrawable(bitmap, fitRect.top.toInt()), displayMatrix, minScale, maxScale)
    }

    fun setBitmapWithZoom(bitmap: Bitmap) {
        setImageBitmapWithAdditionalMargin(bitmap)
        scheduleAutoZoom()
    }

    // ── public API ────────────────────────────────────────────────────────────

    override fun onZoom(scale: Float) {
        super.onZoom(scale)
        scaleChangeListener?.onScaleChanged(scale)
    }

    /**
     * These override the base limits with local fields, which default to 1 and 4.
     */
    override fun getMaxScale(): Float = maxScaleValue

    override fun getMinScale(): Float = minScaleValue

    override fun setMaxScale(value: Float) {
        maxScaleValue = value
    }

    override fun setMinScale(value: Float) {
        minScaleValue = value
    }

    fun addProductMarkers(parent: ViewGroup, newEnrichments: List<Enrichment>) {
        // Markers no longer in the new list are removed first. The new list then becomes the
        // reference for the next call.
        if (shownEnrichments != null) {
            removeStaleMarkers(parent, newEnrichments)
        }
        shownEnrichments = newEnrichments

        for (enrichment in newEnrichments) {
            // Markers are keyed by idProduct, so an enrichment already shown, or a repeated
            // idProduct in the list, adds no second marker.
            if (productMarkerViews.hasViewWithTag(enrichment.idProduct)) continue
            val marker = ProductMarkerView(enrichment, context)
            marker.initialize()
            marker.tag = enrichment.idProduct
            marker.id = R.id.gib_marker
            parent.addView(marker)
            requestLayout()
            productMarkerViews.add(marker)
        }
    }

    fun clearProductMarkers(parent: ViewGroup) {
        // Each product marker is recycled, and then every child of parent is removed, not only the
        // markers.
        productMarkerViews.forEach { view ->
            if (view is ProductMarkerView) view.recycle()
        }
        parent.removeAllViews()
    }

    fun addPinViews(parent: ViewGroup, overlays: List<Enrichment>) {
        enrichments = overlays
        pinViews = ArrayList(enrichments.size)
        // Area enrichments get no pin because they are only hit-tested as tap regions. They still
        // stay in enrichments for that purpose.
        for (enrichment in enrichments) {
            if (enrichment.isAreaType) continue

            val pinView = PinMarkerView(context)
            // External-link pins do not blink. All other pin types do.
            pinView.setTagShouldBlink(!enrichment.isPinExternalLinkType)
            pinView.setIOverlay(enrichment)
            pinView.setImageUrl(enrichment.resourceUrl)
            pinView.id = R.id.viewer_pin
            parent.addView(pinView)
            pinViews?.add(pinView)
        }
    }

    fun clearPinViews(parent: ViewGroup) {
        pinViews?.forEach { view ->
            if (view is PinMarkerView) view.recycle()
        }
        parent.removeAllViews()
    }

    fun setOnOverlayActionListener(listener: OnOverlayAction?) {
        overlayActionListener = listener
    }

    fun setOnViewActionListener(listener: ViewActionListener?) {
        viewActionListener = listener
    }

    fun setViewerBoundsListener(listener: ViewBoundsAction?) {
        viewBoundsListener = listener
        // Bounds are recomputed at once so a zoom computed before the next layout already uses the
        // new insets.
        updateViewBounds()
    }

    fun setZoomOnProduct(overlay: IOverlay?) {
        if (overlay == null) return
        pendingZoomOverlay = overlay
        scheduleAutoZoom()
    }

    fun setZoomableArea(overlay: IOverlay?) {
        if (overlay == null) return
        // Unlike setZoomOnProduct, no zoom is scheduled here. The overlay waits for the next
        // scheduleAutoZoom.
        pendingZoomOverlay = overlay
    }

    fun setOnScaleChangeListener(listener: OnScaleChangeListener?) {
        scaleChangeListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Bounds are refreshed before super.onLayout so they reflect the current viewport during
        // layout.
        updateViewBounds()
        super.onLayout(changed, left, top, right, bottom)
    }

    fun getCurrentImageShape(): Shape {
        // Returns the visible window as fractions of the displayed bitmap. With the bitmap at left
        // -200, width 1000, and a 500-wide viewport, startX is 0.2 and widthRatio is 0.5. Heights
        // follow the same way, and heightRatio is passed before widthRatio.
        val rect = getBitmapRect(suppMatrix)
        val startX = -rect.left / rect.width()
        val startY = -rect.top / rect.height()
        val widthRatio = viewPort.width() / rect.width()
        val heightRatio = viewPort.height() / rect.height()
        return Shape(startX, startY, heightRatio, widthRatio)
    }

    override fun getScaleListener(): ScaleGestureDetector.OnScaleGestureListener {
        return flyerScaleListener
    }

    override fun getGestureListener(): ZoomableImageView.GestureListener {
        return flyerGestureListener
    }

    inner class FlyerScaleListener : ZoomableImageView.ScaleListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A pinch applies the current selection with false before the base scaling runs.
            applyOverlaySelection(false)
            return super.onScale(detector)
        }
    }

    inner class FlyerGestureListener : ZoomableImageView.GestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            val rect = bitmapRect
            val overlay = overlayHitTester.findTappedEnrichment(
                event,
                rect,
                marginRect,
                enrichments,
                listOf(Enrichment.EnrichmentType.AREA)
            )

            // Tapping outside any area zooms out to minScale when something is selected. It does
            // nothing when the tap misses the image. Otherwise it falls back to the base
            // double-tap zoom.
            if (overlay == null) {
                if (overlayActionListener != null && overlayActionListener!!.selectedOverlay != null) {
                    applyOverlaySelection(true)
                    zoomTo(minScale, event.x, event.y, defaultAnimationDuration)
                    reapplyScaleLimits()
                    return false
                }

                if (!isEventInsideRect(event, rect, scale, marginRect)) {
                    reapplyScaleLimits()
                    return false
                }

                return super.onDoubleTap(event)
            }

            // An area is zoomed into and selected when nothing is selected, or when the taps are
            // zooming in and the view is not yet on that area's matrix. Otherwise a selected area
            // is dropped and the view zooms out.
            if (overlayActionListener != null && (overlayActionListener!!.selectedOverlay == null || doubleTapDirection > 0 && isOverlayMatrixDifferent(overlay))) {
                zoomToOverlay(overlay)
                overlayActionListener?.onOverlaySelected(overlay, true)
                reapplyScaleLimits()
                return false
            }

            if (overlayActionListener != null && overlayActionListener!!.selectedOverlay != null) {
                applyOverlaySelection(true)
                zoomTo(minScale, event.x, event.y, defaultAnimationDuration)
                reapplyScaleLimits()
                return false
            }

            return super.onDoubleTap(event)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Every scroll is reported before the base class pans the image.
            viewActionListener?.onViewScrolled()
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }
}
