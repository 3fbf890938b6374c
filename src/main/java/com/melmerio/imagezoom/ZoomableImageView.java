package com.melmerio.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.melmerio.imagezoom.entity.DisplayType;

/**
 * An {@link ImageView} whose image can be zoomed (pinch, double tap) and panned (drag, fling).
 * The image is drawn through the base matrix, which fits it to the view by {@link DisplayType},
 * followed by the user's matrix {@link #suppMatrix}; the scale of the user's matrix is the zoom
 * level, kept between {@link #getMinScale()} and {@link #getMaxScale()}.
 */
public class ZoomableImageView extends ImageView {

    private static final float DEFAULT_MIN_SCALE = 1f;
    private static final float DEFAULT_MAX_SCALE = 4f;

    /** The view's drawing area; refreshed on each layout. */
    protected final RectF viewPort = new RectF();
    /** The user's zoom and pan, applied after the base matrix. */
    protected final Matrix suppMatrix = new Matrix();
    /** Scratch values for reading matrices. */
    protected final float[] matrixValues = new float[9];
    /** Whether the user (or the code on their behalf) zoomed since the image was set. */
    protected boolean userScaled;
    /** 1 while double taps zoom in, -1 when the next one zooms out. */
    protected int doubleTapDirection = 1;
    /** Duration of the zoom animations, in milliseconds. */
    protected long defaultAnimationDuration = 200L;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private float minScale = DEFAULT_MIN_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private DisplayType displayType = DisplayType.NONE;
    private ValueAnimator animator;
    private Runnable pendingLayout;

    // Made on the first touch, so a subclass's listeners are ready when they are asked for.
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
    }

    // ── scale limits and state ───────────────────────────────────────────────

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float value) {
        minScale = value;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float value) {
        maxScale = value;
    }

    /** The current zoom level: the scale of the user's matrix. */
    public float getScale() {
        return getScale(suppMatrix);
    }

    public float getScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            userScaled = false;
            requestLayout();
        }
    }

    /** Back to the fitted image, with no zoom or pan. */
    public void resetZoom() {
        cancelAnimation();
        suppMatrix.reset();
        doubleTapDirection = 1;
        setImageMatrix(getImageViewMatrix());
        onZoom(getScale());
    }

    /** Stops the animations and forgets the image's fitting; the image itself is left. */
    public void dispose() {
        cancelAnimation();
        if (pendingLayout != null) {
            removeCallbacks(pendingLayout);
            pendingLayout = null;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        userScaled = false;
    }

    /** Called after each change of the zoom level. */
    protected void onZoom(float scale) {
    }

    // ── matrices ─────────────────────────────────────────────────────────────

    /** The base matrix followed by the user's matrix: what the image is drawn with. */
    public Matrix getImageViewMatrix() {
        return getImageViewMatrix(suppMatrix);
    }

    public Matrix getImageViewMatrix(Matrix supp) {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supp);
        return displayMatrix;
    }

    /** The matrix that fits the image to the view. */
    public Matrix getDisplayMatrix() {
        return new Matrix(baseMatrix);
    }

    /** Where the image is drawn now, in view coordinates; null without an image. */
    public RectF getBitmapRect() {
        return getBitmapRect(suppMatrix);
    }

    /** Where the image would be drawn with [supp] as the user's matrix; empty without an image. */
    public RectF getBitmapRect(Matrix supp) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        new Matrix(getImageViewMatrix(supp)).mapRect(rect);
        return rect;
    }

    /**
     * The translation that brings the image drawn with [supp] back into the view: centred along an
     * axis where it is smaller than the view, else with no gap at its edges. Returned as the left
     * (x) and top (y) of a rect.
     */
    public RectF getCenterOffset(Matrix supp) {
        RectF rect = getBitmapRect(supp);
        if (rect == null) {
            return new RectF();
        }
        return new RectF(offsetFor(rect.left, rect.right, viewPort.left, viewPort.right),
                offsetFor(rect.top, rect.bottom, viewPort.top, viewPort.bottom), 0f, 0f);
    }

    private static float offsetFor(float start, float end, float viewStart, float viewEnd) {
        float size = end - start;
        float viewSize = viewEnd - viewStart;
        if (size < viewSize) {
            return viewStart + (viewSize - size) / 2f - start;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0f;
    }

    /**
     * Moves [target] (a rect drawn with [matrix]) to the centre of [clip], then scales [matrix] by
     * [factor] around that centre.
     */
    public void applyScaleAroundCenter(Matrix matrix, RectF clip, RectF target, float factor) {
        matrix.postTranslate(clip.centerX() - target.centerX(), clip.centerY() - target.centerY());
        matrix.postScale(factor, factor, clip.centerX(), clip.centerY());
    }

    // ── image ────────────────────────────────────────────────────────────────

    @Override
    public void setImageDrawable(Drawable drawable) {
        setImageDrawable(drawable, null, DEFAULT_MIN_SCALE, DEFAULT_MAX_SCALE);
    }

    /**
     * Shows [drawable] with [supp] as the user's matrix (none: no zoom) and these scale limits.
     * Before the view is laid out this waits for the layout.
     */
    public void setImageDrawable(final Drawable drawable, final Matrix supp, final float min, final float max) {
        if (pendingLayout != null) {
            removeCallbacks(pendingLayout);
            pendingLayout = null;
        }
        if (getWidth() <= 0 && drawable != null) {
            pendingLayout = () -> {
                pendingLayout = null;
                setImageDrawable(drawable, supp, min, max);
            };
            post(pendingLayout);
            return;
        }
        applyImageDrawable(drawable, supp, min, max);
    }

    protected void applyImageDrawable(Drawable drawable, Matrix supp, float min, float max) {
        super.setImageDrawable(drawable);
        cancelAnimation();
        if (min > 0f && max > 0f && min <= max) {
            setMinScale(min);
            setMaxScale(max);
        }
        fitBaseMatrix(drawable);
        suppMatrix.reset();
        if (supp != null) {
            suppMatrix.set(supp);
        }
        userScaled = false;
        doubleTapDirection = 1;
        setImageMatrix(getImageViewMatrix());
        onZoom(getScale());
    }

    private void fitBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        if (drawable == null || viewPort.isEmpty()) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = displayType == DisplayType.FIT_TO_SCREEN
                ? Math.min(viewPort.width() / width, viewPort.height() / height) : 1f;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(viewPort.left + (viewPort.width() - width * scale) / 2f,
                viewPort.top + (viewPort.height() - height * scale) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || viewPort.isEmpty()) {
            viewPort.set(0f, 0f, right - left, bottom - top);
            fitBaseMatrix(getDrawable());
            if (!userScaled) {
                suppMatrix.reset();
            }
            setImageMatrix(getImageViewMatrix());
        }
    }

    // ── zoom and pan ─────────────────────────────────────────────────────────

    /** Zooms to [scale] (kept within the limits) around (x, y), animated over [durationMs]. */
    public void zoomTo(float scale, final float x, final float y, long durationMs) {
        final float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        final float start = getScale();
        cancelAnimation();
        animator = ValueAnimator.ofFloat(start, target).setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float current = (Float) animation.getAnimatedValue();
            postScale(current / getScale(), x, y);
            center();
        });
        animator.start();
    }

    /** Zooms at once to [scale] (kept within the limits) around (x, y). */
    public void zoomTo(float scale, float x, float y) {
        float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        postScale(target / getScale(), x, y);
        center();
    }

    private void postScale(float factor, float x, float y) {
        suppMatrix.postScale(factor, factor, x, y);
        setImageMatrix(getImageViewMatrix());
        onZoom(getScale());
    }

    /** Moves the image by (dx, dy), then back into the view. */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
    }

    private void center() {
        RectF offset = getCenterOffset(suppMatrix);
        if (offset.left != 0f || offset.top != 0f) {
            suppMatrix.postTranslate(offset.left, offset.top);
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** The zoom level the next double tap goes to: one step up until [max], then back to [min]. */
    protected float nextDoubleTapScale(float scale, float max, float min) {
        float step = (max - min) / 3f;
        if (doubleTapDirection == 1) {
            if (scale + step * 2 <= max) {
                return scale + step;
            }
            doubleTapDirection = -1;
            return max;
        }
        doubleTapDirection = 1;
        return min;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (getScale() <= getMinScale()) {
            return false;
        }
        final PointF last = new PointF();
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(defaultAnimationDuration * 2);
        animator.setInterpolator(new DecelerateInterpolator());
        final float distanceX = velocityX / 4f;
        final float distanceY = velocityY / 4f;
        animator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            panBy(distanceX * fraction - last.x, distanceY * fraction - last.y);
            last.set(distanceX * fraction, distanceY * fraction);
        });
        animator.start();
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), getScaleListener());
            gestureDetector = new GestureDetector(getContext(), getGestureListener(), null, true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < getMinScale()) {
            zoomTo(getMinScale(), viewPort.centerX(), viewPort.centerY(), defaultAnimationDuration);
        }
        return true;
    }

    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }

    protected GestureListener getGestureListener() {
        return new GestureListener();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            userScaled = true;
            float target = nextDoubleTapScale(getScale(), getMaxScale(), getMinScale());
            zoomTo(target, event.getX(), event.getY(), defaultAnimationDuration);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }
            panBy(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }
            return ZoomableImageView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return ZoomableImageView.this.onSingleTapConfirmed(e);
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            userScaled = true;
            float target = Math.max(getMinScale() * 0.75f, Math.min(getMaxScale(), getScale() * detector.getScaleFactor()));
            postScale(target / getScale(), detector.getFocusX(), detector.getFocusY());
            center();
            return true;
        }
    }
}
