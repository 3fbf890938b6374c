package com.melmerio.engage;

/** Passes viewability to the ad's web view, which tells the MRAID page. */
public final class MraidViewabilityListener implements ViewabilityListener {
    public final AdWebView mraidView;

    public MraidViewabilityListener(AdWebView mraidView) {
        this.mraidView = mraidView;
    }
}
