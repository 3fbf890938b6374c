/*
 * Exposes the fixed TestAdvInterstitialViewModel class name as an injectable String, with get
 * delegating to the static provideClassName.
 */
package com.melmerio.programmatic.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TestAdvInterstitialViewModelNameProvider implements Provider<String> {
    @Override
    public String get() {
        return provideClassName();
    }

    public static String provideClassName() {
        return Preconditions.d(TestAdvInterstitialViewModelName.getClassName());
    }
}
