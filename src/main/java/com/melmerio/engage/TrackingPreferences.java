/*
 * Stores three tracking flags in a private SharedPreferences file. Both the preferences and one
 * shared Editor are created lazily on first use, and the editor lazy reads the preferences lazy.
 * Every getter defaults to false when the key is absent. Every setter writes through the shared
 * editor with apply(), which updates memory at once and persists to disk asynchronously.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Implementation of [TrackingSettings] that uses SharedPreferences to store its settings
 */
public final class TrackingPreferences implements TrackingSettings {

    public final Lazy preferences;
    /**
     * A single Editor is reused for all writes, so each setter commits only its own key through
     * apply().
     */
    public final Lazy editor;

    public TrackingPreferences(Context context) {
        preferences = LazyKt.lazy(
            () -> openSharedPreferences(context)
        );
        // Resolving this lazy also forces the preferences lazy, because createEditor reads it.
        editor = LazyKt.lazy(
            () -> createEditor(this)
        );
    }

    public static final SharedPreferences openSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public final boolean isTLEnabled() {
        return ((SharedPreferences) preferences.getValue()).getBoolean(IS_TL_ENABLED, false);
    }

    @Override
    public final void setTLEnabled(boolean enabled) {
        ((SharedPreferences.Editor) editor.getValue())
        .putBoolean(IS_TL_ENABLED, enabled)
        .apply();
    }

    @Override
    public final boolean shouldForwardToSF() {
        return ((SharedPreferences) preferences.getValue()).getBoolean(SHOULD_FORWARD_TO_SF, false);
    }

    @Override
    public final void setShouldForwardToSF(boolean forward) {
        ((SharedPreferences.Editor) editor.getValue())
        .putBoolean(SHOULD_FORWARD_TO_SF, forward)
        .apply();
    }

    @Override
    public final void setShouldSendImmediately(boolean sendImmediately) {
        ((SharedPreferences.Editor) editor.getValue())
        .putBoolean(SHOULD_SEND_IMMEDIATELY, sendImmediately)
        .apply();
    }

    @Override
    public final boolean getShouldSendImmediately() {
        return ((SharedPreferences) preferences.getValue()).getBoolean(SHOULD_SEND_IMMEDIATELY, false);
    }

    public static final SharedPreferences.Editor createEditor(TrackingPreferences tracking) {
        return ((SharedPreferences) tracking.preferences.getValue()).edit();
    }

    /**
     * The preferences file name; each key below is prefixed with it.
     */
    private static final String SHARED_PREFERENCES_NAME = "com.melmerio.sdk.tl.prefs";

    private static final String IS_TL_ENABLED = "com.melmerio.sdk.tl.prefs.isTLEnabled";

    private static final String SHOULD_FORWARD_TO_SF = "com.melmerio.sdk.tl.prefs.shouldForwardToSF";

    private static final String SHOULD_SEND_IMMEDIATELY = "com.melmerio.sdk.tl.prefs.shouldSendImmediately";
}
