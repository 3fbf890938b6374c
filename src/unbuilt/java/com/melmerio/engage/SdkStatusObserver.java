package com.melmerio.engage;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Starts as NOT_INITIALIZED and logs every status change at debug level, after the new value is
 * stored.
 */
public final class SdkStatusObserver extends ObservableProperty {
    public final SdkStatusHolder owner;

    @Override
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        InitState newState = (InitState) newValue;
        InitState oldState = (InitState) oldValue;
        ((TimberLogger) SdkStatusHolder.getSdkContext(this.owner)).debug("sdkStatus change from [" + oldState + "] to [" + newState + "]");
    }

    public SdkStatusObserver(SdkStatusHolder owner) {
        super(InitState.NOT_INITIALIZED);
        this.owner = owner;
    }
}
