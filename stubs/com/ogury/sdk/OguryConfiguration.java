/*
 * Stand-in for the Ogury SDK (com.ogury.sdk), which no registry here serves: the start configuration
 * (context and asset key).
 */
package com.ogury.sdk;

import android.content.Context;

public final class OguryConfiguration {

    private final Context context;
    private final String assetKey;

    private OguryConfiguration(Context context, String assetKey) {
        this.context = context;
        this.assetKey = assetKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAssetKey() {
        return assetKey;
    }

    public static final class Builder {
        private final Context context;
        private final String assetKey;

        public Builder(Context context, String assetKey) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.assetKey = assetKey;
        }

        public OguryConfiguration build() {
            return new OguryConfiguration(context, assetKey);
        }
    }
}
