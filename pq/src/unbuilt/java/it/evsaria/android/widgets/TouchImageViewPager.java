/*
 * A ViewPager that leaves horizontal drags to a TouchImageView child while it is zoomed past 1.1,
 * and otherwise pages as usual. A GestureDetector can be attached; it observes every intercepted
 * touch event without affecting whether the pager intercepts.
 */
package it.evsaria.android.widgets;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchImageViewPager extends ViewPager {

	private GestureOverlayView.OnGestureListener mGestureListener;
	private GestureDetector mGestureDetector;

	public TouchImageViewPager(Context context) {
		this(context, null);
	}

	public TouchImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// True lets the zoomed image pan instead of paging: zoom 1.0 returns false, so the
			// swipe turns the page.
			return ((TouchImageView) v).getCurrentZoom() > 1.1f;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector's return value is ignored; the ViewPager alone decides interception.
			mGestureDetector.onTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
		if (listener != null) {
			// Passing null removes the detector, so touch events stop going to any gesture
			// listener.
			mGestureDetector = new GestureDetector(getContext(), listener);			
		} else {
			mGestureDetector = null;
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}
}
