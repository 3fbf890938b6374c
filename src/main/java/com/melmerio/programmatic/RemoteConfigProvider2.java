/*
 * Supplies the FirebaseRemoteConfig held by RemoteConfigProvider.INSTANCE for injection, failing
 * through Dagger's Preconditions check if that instance is null; get delegates to the static
 * method.
 */
package com.melmerio.programmatic;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteConfigProvider2 implements Provider<FirebaseRemoteConfig> {
    @Override
    public FirebaseRemoteConfig get() {
        return provideRemoteConfig();
    }

    public static FirebaseRemoteConfig provideRemoteConfig() {
        return Preconditions.checkNotNullFromProvides(RemoteConfigProvider.INSTANCE.getRemoteConfig());
    }
}
