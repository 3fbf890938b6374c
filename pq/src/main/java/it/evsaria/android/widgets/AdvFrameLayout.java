/*
 * Frame layout that stands for one leaflet page and reports taps on it through its own
 * OnClickListener. The host forwards touch events to checkHit. That method tests the touch point
 * against a screen rectangle covering this view's horizontal extent and the full display height,
 * then hands the page to the listener. setCurrentScale shrinks or grows the view by the inverse of
 * the given scale.
 */
package it.evsaria.android.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import it.evsaria.android.models.leaflet.AbstractPage;

public class AdvFrameLayout extends FrameLayout {

    public static final String TAG = AdvFrameLayout.class.getSimpleName();

    /**
     * This is the class's own listener type; it is called only from checkHit and never from the
     * view's normal click handling.
     */
    private OnClickListener listener;
    private int displayWidth;
    private int displayHeight;
    private float currentTranslationX;
    private float currentTranslationY;
    private float currentScale = 1;
    private AbstractPage page;
    private int rvScrollX;

    public AdvFrameLayout(Context context) {
        super(context);
        init();
    }

    public AdvFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdvFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Tags the view with TAG, which findViewWithTag(TAG) can match.
        this.setTag(AdvFrameLayout.TAG);

        // Display size is read once during construction, and none of the shown code updates these
        // fields afterwards.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        Log.v(TAG, "displayWidth: " + displayWidth);

    }

    /**
     * This overloads rather than overrides View.setOnClickListener, because the parameter is this
     * class's own interface type.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The page must be set before a hit, since page.getIndex() is called without a null check. A
     * miss calls nothing.
     */
    public void checkHit(MotionEvent event) {
        Log.v(TAG, "click at: " + event.getX() + ", " + event.getY());
        if (scaledHitTest((int) event.getX(), (int) event.getY())) {
            Log.i(TAG, "<<<<< CLICKED on page: " + page.getIndex() + " >>>>>");
            if (listener != null) {
                listener.onClick(page);
            }
        }
    }

    /**
     * Only the horizontal position matters. For example, a view at screen x 1080 with width 1080
     * covers 1080 to 2160, and any y from 0 to displayHeight is accepted.
     */
    private RectF getRectOnScreen() {

        float h = getHeight();
        float w = getWidth();

        int[] location = new int[2];
        getLocationOnScreen(location);

        float x = location[0];
        int y = location[1];

        Log.d(TAG, "getRectOnScreen: xPos: " + x);
        Log.d(TAG, "getWidth: " + w);
        Log.d(TAG, "getHeight: " + h);

        // The top is fixed at 0 and the bottom at displayHeight, so the view's own y and height do
        // not affect the test.
        return new RectF(x, 0, x + w, displayHeight);
    }

    public boolean scaledHitTest(int x, int y) {
        RectF rect = getRectOnScreen();
        Log.v(TAG, "rect on screen: " + rect.toShortString());
        // RectF.contains includes the left and top edges and excludes the right and bottom ones.
        return rect.contains(x, y);
    }

    /**
     * The view is scaled by the inverse, so a currentScale of 2 draws it at half size; a scale of
     * 0 would give an infinite factor.
     */
    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
        float scaleToApply = 1f / currentScale;
        ViewCompat.setScaleX(this, scaleToApply);
        ViewCompat.setScaleY(this, scaleToApply);
    }

    public void setCurrentTranslationY(float currentTranslationY) {
        this.currentTranslationY = currentTranslationY;
    }

    public void setCurrentTranslationX(float currentTranslationX) {
        Log.v(TAG, "setting transX: " + currentTranslationX);
        this.currentTranslationX = currentTranslationX;
    }

    public void setPage(AbstractPage page) {
        this.page = page;
    }

    public int getRvScrollX() {
        return rvScrollX;
    }

    public void setRvScrollX(int rvScrollX) {
        this.rvScrollX = rvScrollX;
    }

    public interface OnClickListener {
        void onClick(AbstractPage page);
    }
}
