/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. A session keeps its ad view and its started/finished state; nothing is measured or sent.
 */
package com.iab.omid.library.doveconviene.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AdSession {

    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        if (view == null) throw new IllegalArgumentException("AdView is null");
        adView = new WeakReference<>(view);
    }

    public void start() {
        if (finished) return;
        started = true;
    }

    public void finish() {
        if (finished) return;
        finished = true;
        adView.clear();
    }

    boolean isStarted() {
        return started;
    }

    boolean isFinished() {
        return finished;
    }
}
