package com.melmerio.engage;

/**
 * The apiKey and appId the host app initialised Engage with; every Engage API call needs them.
 */
public final class ConfigStore3 {
    private volatile String apiKey;
    private volatile String appId;

    public final String getApiKey() {
        return this.apiKey;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }
}
