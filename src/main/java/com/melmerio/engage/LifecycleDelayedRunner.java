package com.melmerio.engage;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

/**
 * Feeds the ad screen's lifecycle and the window focus of the supplied view into the viewability
 * tracker.
 */
public final class LifecycleDelayedRunner extends DelayedRunner {
    public final ViewabilityTracker lifecycleTracker;
    private boolean focusObserved;

    public LifecycleDelayedRunner(Function0<View> viewSupplier, ViewabilityTracker lifecycleTracker) {
        super(viewSupplier);
        this.lifecycleTracker = lifecycleTracker;
    }

    /** Called on resume: the tracker sees ON_RESUME and, from now on, every window focus change. */
    public final void startLifecycle() {
        View view = viewSupplier.invoke();
        if (!focusObserved) {
            focusObserved = true;
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    lifecycleTracker.windowFocused = hasFocus;
                    lifecycleTracker.updateVisibility();
                }
            });
        }
        lifecycleTracker.lifecycleState = LifecycleState.ON_RESUME;
        lifecycleTracker.windowFocused = view.hasWindowFocus();
        lifecycleTracker.updateVisibility();
    }
}
