/*
 * Image view for a balloon area drawn over a zoomable page. The host pushes the current scale and
 * translation into it. Hit tests map the touch back through that translation and scale, then
 * compare it with a rectangle around the view's window position that grows with the view's size.
 * setCurrentScale applies the inverse scale to the view itself. About 200 ms later it checks
 * horizontal visibility and starts a repeating fade-in when the view comes back into sight.
 */
package it.evsaria.android.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import it.evsaria.android.R;
import it.evsaria.android.models.leaflet.Area;

public class BalloonImageViewNew extends AppCompatImageView {

    public static final String TAG = BalloonImageViewNew.class.getSimpleName();
    /**
     * -1 equals ValueAnimator.INFINITE, so the fade repeats without end.
     */
    private static final int ANIMATION_REPEAT_COUNT = -1;
    public static final int ANIMATION_DURATION = 800;
    public static final int ANIMATION_START_DELAY = 50;
    private Area balloon;
    private OnClickListener listener;

    private float currentScale = 1;
    private float currentTranslationX;
    private float currentTranslationY;
    private int page;

    private float fullHeight;
    private int rvScrollX;

    /**
     * Starting as true means the first scale change on a balloon that is already visible does not
     * trigger the animation.
     */
    private boolean mVisible = true;
    private int displayWidth;
    private boolean isInFullscreenMode = true;
    private Rect rect;

    public BalloonImageViewNew(Context context) {
        super(context);
        init();

    }

    public BalloonImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BalloonImageViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setInFullscreenMode(boolean isInFullscreenMode) {
        this.isInFullscreenMode = isInFullscreenMode;
    }

    public boolean isInFullscreenMode() {
        return isInFullscreenMode;
    }

    private void init() {
        this.setTag(BalloonImageViewNew.TAG);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;

        // The cast selects View's setOnClickListener, because this class declares a same-named
        // overload. The custom listener must be set before any click, since this path calls it
        // without a null check.
        setOnClickListener((View.OnClickListener) view -> {
            Log.i(TAG, "clicked");
            listener.onClick(view);
        });

    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the click path in init, this skips the call when no listener is set.
     */
    public boolean checkHit(MotionEvent event) {
        boolean hit = isHit(event);
        if (hit) {
            if (listener != null) {
                listener.onClick(this);
            }
        }
        return hit;
    }

    public boolean isHit(MotionEvent event) {
        return scaledHitTest((int) event.getX(), (int) event.getY());
    }

    public void setBalloon(Area balloon) {
        this.balloon = balloon;
    }

    /**
     * Size is divided by currentScale. For example, a 100x50 view at window position (300, 400)
     * with scale 1 gives (200, 350, 400, 450), centred on the location and twice the size. With
     * scale 2 it gives (250, 375, 375, 425).
     */
    private RectF getRectOnScreen() {

        float h = getHeight() / currentScale;
        float w = getWidth() / currentScale;

        int[] location = new int[2];
        getLocationInWindow(location);

        float x = location[0];
        float y = location[1];

        // calculate translation on displayed
        float realX;
        float realY;

        // Above scale 2 the centre y moves up by h, and above 5 it moves up by 2.8 h instead. At
        // every scale above 1, x is moved right by half the scaled width before the right edge is
        // computed.
        if (currentScale > 1) {
            if (currentScale > 5) {
                y = (float) (y - (h * 2.8d));
            } else if (currentScale > 2) {
                y = (y - h);
            }
            realX = ((x - w));
            realY = (y - h);
            x = x + (w / 2f);
        } else {
            realX = x - w;
            realY = y - h;
        }

        return new RectF(realX, realY, (x + w), (y + h));
    }

    public boolean scaledHitTest(int x, int y) {
        // Converts 24 dp to pixels, rounded up, so density 3 gives 72.
        int toolbarDelta = (int) Math.ceil(24 * getResources().getDisplayMetrics().density);
        float transX = ((x + (currentTranslationX * -1)));
        // The translation is removed and the scale divided out. For example, a scale of 2,
        // translation (100, 50) and touch (500, 300) give transY = (300 + 72 - 50) / 2 = 161.
        float transY = ((y + toolbarDelta + (currentTranslationY * -1)) / currentScale);
        Log.v(TAG, "scale: " + currentScale + ", translationY: " + currentTranslationY + ", touchY: " + transY
                + " from (" + y + ")");
        Log.v(TAG, "-");
        RectF rect = getRectOnScreen();
        Log.v(TAG, rect.toShortString());
        // transX is divided by the scale only here, so the touch (500, 300) example tests x = (500
        // - 100) / 2 = 200 against the rectangle.
        return rect.contains(transX / currentScale, transY);
    }

    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
        float scaleToApply = 1f / currentScale;

        this.setScaleX(scaleToApply);
        this.setScaleY(scaleToApply);

        // Each call schedules one check after 200 ms. The view counts as visible when its
        // rectangle overlaps 0 to displayWidth horizontally, whatever its vertical position.
        postDelayed(() -> {
            float maxRight = getRectOnScreen().right;
            float maxLeft = getRectOnScreen().left;

            boolean isVisible = maxRight > 0 && maxLeft < displayWidth;

            // The fade starts only on the change from hidden to visible, and mVisible records the
            // new state for the next check.
            if (isVisible && !mVisible) {
                performAnimation();
            }
            mVisible = isVisible;
        }, 200);
    }

    /**
     * A new animator is created on each call; it fades alpha from 0 to 1 over 800 ms, restarting
     * from 0 each time, after a 50 ms delay.
     */
    public void performAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setRepeatCount(ANIMATION_REPEAT_COUNT);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(ANIMATION_START_DELAY);
        animator.start();
    }

    public void setCurrentTranslationY(float currentTranslationY) {
        this.currentTranslationY = currentTranslationY;
    }

    public void setCurrentTranslationX(float currentTranslationX) {
        this.currentTranslationX = currentTranslationX;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRvScrollX() {
        return rvScrollX;
    }

    public void setRvScrollX(int rvScrollX) {
        this.rvScrollX = rvScrollX;
    }

    public void setFullHeight(float fullHeight) {
        this.fullHeight = fullHeight;
    }

    public void setImageDrawablePartnerLink() {
        this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.underline_partner_link));
    }

    public void setImageDrawableInternalOffer() {
        this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.underline_offer));
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
