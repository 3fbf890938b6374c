package com.melmerio.engage;

/**
 * Told by the web view when a state update comes before MRAID is ready, that is for an ad that is
 * no MRAID ad: it is shown as soon as it is visible.
 */
public final class BannerEventHandler {
    public final AdContainerLayout adLayout;

    public BannerEventHandler(AdContainerLayout adLayout) {
        this.adLayout = adLayout;
    }

    public final void onMraidNotReady() {
        adLayout.scheduleVisibilityCheck();
    }
}
