/*
 * Holds an AppState that starts as BACKGROUND. Through the Kotlin ObservableProperty callback, it
 * writes a debug line with the new and old value after each assignment.
 */
package com.melmerio.engage;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Holds the current {@link AppState} and logs its changes.
 */
public final class AppStateObserver extends ObservableProperty<AppState> {
    public final Logger logger;

    public AppStateObserver(Logger logger) {
        super(AppState.BACKGROUND);
        this.logger = logger;
    }

    @Override
    public final void afterChange(KProperty<?> prop, AppState oldValue, AppState newValue) {
        ((TimberLogger) logger).debug("newValue = " + newValue + ", oldValue = " + oldValue);
    }
}
