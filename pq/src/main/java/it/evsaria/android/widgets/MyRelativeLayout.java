/*
 * A RelativeLayout whose four constructors all pass through an empty init. Its only behaviour is
 * in setBalloons, which logs the layout's measured width and height and does nothing with the
 * areas or the index it is given.
 */
package it.evsaria.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import it.evsaria.android.models.leaflet.Area;

public class MyRelativeLayout extends RelativeLayout {

    private static final String TAG = MyRelativeLayout.class.getSimpleName();

    public MyRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyRelativeLayout(Context context,
                            AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this after the superclass constructor; its body is empty.
     */
    private void init(Context context) {

    }

    public void setBalloons(Area[] areas, int index) {
        // Measured sizes are 0 until the first measure pass, so calling this before layout logs
        // zeros.
        int imageSizeWidth = getMeasuredWidth();
        int imageSizeHeight = getMeasuredHeight();

        Log.i(TAG, "imageSizeWidth: " + imageSizeWidth);
        Log.i(TAG, "imageSizeHeight: " + imageSizeHeight);

    }
}
