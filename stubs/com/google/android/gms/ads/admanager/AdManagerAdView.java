/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. The Ad Manager banner view; it also takes several sizes.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {

    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize[] getAdSizes() {
        return adSizes == null ? null : adSizes.clone();
    }

    public void setAdSizes(AdSize... adSizes) {
        if (adSizes == null || adSizes.length == 0) throw new IllegalArgumentException("at least one ad size is needed");
        this.adSizes = adSizes.clone();
        setAdSize(adSizes[0]);
    }
}
