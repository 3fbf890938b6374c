/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Base of the banner views: keeps unit id, size and listener; a load ends in no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** As with the SDK, the unit id can be set only once. */
    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("ad unit id already set on this ad view");
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad server: the listener hears no fill, on the main thread. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("set the ad size and ad unit id before loadAd");
        }
        NoFill.post(() -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) listener.onAdFailedToLoad(NoFill.error());
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
