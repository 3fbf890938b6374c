/*
 * Derives MRAID viewability from the lifecycle state, window focus and a target percentage. It
 * pushes a value to the listener's mraid view only when that value has changed since it was last
 * stored.
 */
package com.melmerio.engage;

import kotlin.math.MathKt;

public final class ViewabilityTracker {

    public float targetPercentage;
    public float reportedPercentage;
    public boolean visible;
    public boolean windowFocused;
    public LifecycleState lifecycleState = LifecycleState.UNDEFINED;

    public final ViewabilityListener listener;

    public ViewabilityTracker(MraidViewabilityListener listener) {
        this.listener = listener;
    }

    /**
     * Reports changes of the visible state and of the viewable percentage to the listener.
     */
    public final void updateVisibility() {
        // Visible requires both ON_RESUME and window focus. A change in visibility sends 100 or 0
        // straight away.
        boolean isVisible = lifecycleState == LifecycleState.ON_RESUME && windowFocused;
        if (visible != isVisible) {
            visible = isVisible;
            if (listener != null) {
                MraidViewabilityListener viewabilityListener = (MraidViewabilityListener) listener;
                viewabilityListener.mraidView.setVisibleState(isVisible);
                viewabilityListener.mraidView.setViewablePercentage(isVisible ? 100 : 0);
            }
        }
        // Any state other than ON_RESUME zeroes the target, so the next report is 0 whatever
        // target was set. A target that is reported is rounded, e.g. 62.5 is sent as 63.
        if (lifecycleState != LifecycleState.ON_RESUME) {
            targetPercentage = 0;
        }
        if (reportedPercentage != targetPercentage) {
            reportedPercentage = targetPercentage;
            if (listener != null) {
                ((MraidViewabilityListener) listener).mraidView.setViewablePercentage(MathKt.roundToInt(targetPercentage));
            }
        }
    }
}
