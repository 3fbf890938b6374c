package com.melmerio.engage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apiKey and appId the host app initialised Engage with; every Engage API call needs them. The
 * session keys are the init callbacks waiting for the configuration fetch to end.
 */
public final class ConfigStore3 {
    private volatile String apiKey;
    private volatile String appId;
    private final List<OptInInitCallback> sessionKeys = new CopyOnWriteArrayList<>();

    public final List<OptInInitCallback> getSessionKeys() {
        return this.sessionKeys;
    }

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
