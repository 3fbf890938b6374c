/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. An Ad Manager request, built with custom targeting, content URL and adapter extras.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest(Builder b) {
        super(b.contentUrl, b.customTargeting, b.networkExtras, b.customEventExtras);
    }

    public static final class Builder {
        private String contentUrl;
        private final Bundle customTargeting = new Bundle();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Map<Class<?>, Bundle> customEventExtras = new HashMap<>();

        public Builder() {
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) customTargeting.putStringArrayList(key, new ArrayList<>(values));
            return this;
        }

        /**
         * This stub has no length limit, while the SDK also throws IllegalArgumentException for a
         * content URL longer than 512 characters.
         */
        public Builder setContentUrl(String contentUrl) {
            if (contentUrl == null) throw new NullPointerException("content url is null");
            if (contentUrl.trim().isEmpty()) throw new IllegalArgumentException("content url is empty");
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addCustomEventExtrasBundle(Class<? extends MediationAdapter> adapterClass, Bundle extras) {
            customEventExtras.put(adapterClass, extras);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
