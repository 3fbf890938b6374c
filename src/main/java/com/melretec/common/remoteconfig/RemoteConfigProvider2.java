package com.melretec.common.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Source of the Remote Config instance the feature configs are read from. Kotlin callers read it
 * as {@code getRemoteConfig()} or {@code remoteConfig}; {@code config()} is the short form.
 */
public interface RemoteConfigProvider2 {
    FirebaseRemoteConfig getRemoteConfig();

    default FirebaseRemoteConfig config() {
        return getRemoteConfig();
    }
}
