/*
 * Configuration state that carries the RemoteConfigurationError reported when fetching remote
 * configuration.
 */
package com.melmerio.engage;

import com.melmerio.sdk.internal.configuration.entity.RemoteConfigurationError;

public final class ConfigurationErrorState extends ConfigurationState {
    public final RemoteConfigurationError error;

    public ConfigurationErrorState(RemoteConfigurationError remoteConfigurationError) {
        super();
        this.error = remoteConfigurationError;
    }
}
