/*
 * A RecyclerView subclass that differs from its parent only by discarding scrollTo calls; all
 * three constructors just delegate to the parent.
 */
package it.evsaria.android.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that ignores calls to scrollTo.
 */
public class NonScrollingRecyclerView extends RecyclerView {


    public NonScrollingRecyclerView(Context context) {
        super(context);
    }

    public NonScrollingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The empty body ignores x and y, so this method never moves the view to an absolute position.
     */
    @Override
    public void scrollTo(int x, int y) {
    }
}
