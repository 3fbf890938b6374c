/*
 * Image view for one leaflet page that turns taps into advertisement clicks. checkHit goes on only
 * for pages whose isAdv() is true. isHit then also requires the page to be neither regular nor a
 * native ad before testing the touch against a rectangle. That rectangle spans the view's width
 * and a fixed vertical range. setImageBitmap keeps a reference to the last bitmap passed in.
 */
package it.evsaria.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

import it.evsaria.android.models.leaflet.AbstractPage;

public class BalloonImageView extends AppCompatImageView {

    public static final String TAG = BalloonImageView.class.getSimpleName();

    private AdvListener listener;
    private AbstractPage page;

    private Bitmap bitmap;

    public BalloonImageView(Context context) {
        super(context);
    }

    public BalloonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalloonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the three-argument constructor sets the tag, so instances built by the other
        // constructors carry none.
        this.setTag(BalloonImageView.TAG);
    }

    public void setListener(AdvListener listener) {
        this.listener = listener;
    }

    public void reset() {
        this.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
    }

    /**
     * The page must be set first, because isAdv() is called on it before any null check. The
     * result reports the hit whether or not a listener is attached.
     */
    public boolean checkHit(MotionEvent event) {

        if (!page.isAdv()) {
            Logger.t("advbug").v("skipping click for not adv page: %d, %s", page.getIndex(), page.getUrl());
            return false;
        }
        Logger.t("advbug").v("handling click for adv page!: %d", page.getIndex());

        Log.v(TAG, "click at: " + event.getX() + ", " + event.getY());
        boolean hit = isHit(event);
        if (hit) {
            Log.i(TAG, "<<<<< CLICKED on page: " + page.getIndex() + " >>>>>");
            if (listener != null) {
                listener.onAdvClicked(page);
            }
        }
        return hit;
    }

    public boolean isHit(MotionEvent event) {
        // Unlike checkHit, this guards against a null page and returns false in that case.
        if (page != null && !page.isRegular() && !page.isNativeAd()) {
            return scaledHitTest((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    private RectF getRectOnScreen() {

        float h = getHeight();
        float w = getWidth();

        int[] location = new int[2];
        getLocationOnScreen(location);

        int y = location[1];
        float x = location[0];

        Log.d(TAG, "getRectOnScreen: xPos: " + x);
        Log.d(TAG, "getWidth: " + w);
        Log.d(TAG, "getHeight: " + h);

        // The rectangle spans the view's screen x to x plus its width, from 0 down to a fixed
        // 1920, so the view's own height and y are ignored.
        return new RectF(x, 0, x + w, 1920);
    }

    public boolean scaledHitTest(int x, int y) {
        RectF rect = getRectOnScreen();
        Log.v(TAG, "rect on screen: " + rect.toShortString());
        return rect.contains(x, y);
    }

    public void setPage(AbstractPage page) {
        this.page = page;
    }

    public interface AdvListener {
        void onAdvClicked(AbstractPage page);
    }
}
