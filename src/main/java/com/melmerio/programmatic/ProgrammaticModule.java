/*
 * Supplies the test interstitial screen's view model with three bindings: the Firebase Remote
 * Config instance, an ad loader built on the application context, and a data provider that reads
 * interstitial settings from that same config instance. The bindings are installed in
 * ViewModelComponent, so they resolve only for view models.
 */
package com.melmerio.programmatic;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melmerio.programmatic.data.AdManagerInterstitialDataSource;
import com.melmerio.programmatic.data.InterstitialRemoteConfigSource;
import com.melmerio.programmatic.domain.InterstitialAdLoader;
import com.melmerio.programmatic.domain.InterstitialDataProvider;
import com.melmerio.programmatic.domain.InterstitialDataProviderImpl;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.qualifiers.ApplicationContext;

/** What the test interstitial screen's view model is built from. */
@Module
@InstallIn(ViewModelComponent.class)
public final class ProgrammaticModule {

    /**
     * Only the static provider methods are used, so the class is never instantiated.
     */
    private ProgrammaticModule() {
    }

    @Provides
    static FirebaseRemoteConfig remoteConfig() {
        return RemoteConfigProvider2.provideRemoteConfig();
    }

    @Provides
    static InterstitialAdLoader interstitialAdLoader(@ApplicationContext Context context) {
        // Uses the application context rather than an activity's, so the loader cannot keep a
        // screen in memory.
        return new AdManagerInterstitialDataSource(context);
    }

    @Provides
    static InterstitialDataProvider interstitialDataProvider(FirebaseRemoteConfig remoteConfig) {
        // The remoteConfig parameter is the instance that remoteConfig() above provides.
        return new InterstitialDataProviderImpl(new InterstitialRemoteConfigSource(remoteConfig));
    }
}
