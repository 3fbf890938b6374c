package com.melmerio.engage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * On the first layout of a probe view added to the content: when the content starts below the top
 * of the screen the status bar takes space, so the ad keeps the status bar offset. The probe is
 * then removed.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View probe;
    public final Function1<Boolean, Unit> onResult;
    public final ViewTreeObserver observer;
    public final ViewGroup parent;

    public ViewLayoutListener(View probe, Function1<Boolean, Unit> onResult, ViewTreeObserver observer, ViewGroup parent) {
        this.probe = probe;
        this.onResult = onResult;
        this.observer = observer;
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        probe.getLocationOnScreen(location);
        onResult.invoke(location[1] > 0);
        (observer.isAlive() ? observer : probe.getViewTreeObserver()).removeOnGlobalLayoutListener(this);
        parent.removeView(probe);
    }
}
