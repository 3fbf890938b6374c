/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. An ad request: content URL, custom targeting and the extras bundles of mediation adapters.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private final String contentUrl;
    private final Bundle customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final Map<Class<?>, Bundle> customEventExtras;

    protected AdRequest(String contentUrl, Bundle customTargeting, Map<Class<?>, Bundle> networkExtras,
                        Map<Class<?>, Bundle> customEventExtras) {
        this.contentUrl = contentUrl;
        this.customTargeting = new Bundle(customTargeting);
        this.networkExtras = new HashMap<>(networkExtras);
        this.customEventExtras = new HashMap<>(customEventExtras);
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Bundle getCustomTargeting() {
        return new Bundle(customTargeting);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public Bundle getCustomEventExtrasBundle(Class<?> adapterClass) {
        return customEventExtras.get(adapterClass);
    }
}
